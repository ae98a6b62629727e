/*
 * Runs ForgotPresenter.forgot against TestServer with a fake view that records every message it is
 * given. This checks what the web layer sends and how each kind of reply reaches the view. shown
 * is never cleared between calls, so the failure test reads its three results in call order.
 */
package com.synerix.web

import android.os.Looper
import com.synerix.TestServer
import com.synerix.fragment.forgotPasssword.presenter.ForgotPresenter
import com.synerix.fragment.forgotPasssword.view.ForgotPresenterHandlerView
import com.synerix.utils.CommonMethods
import com.synerix.utils.CommonResponse
import com.synerix.utils.SharedPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WebServicesTest {
    private val shown = mutableListOf<String>()
    /**
     * Set only by the success callback, so it stays false if that callback never runs.
     */
    private var onMainThread = false
    private val view = object : ForgotPresenterHandlerView {
        override fun onSuccessFullyForgot(response: CommonResponse) {
            // Recorded to show that the success callback is delivered on the main looper.
            onMainThread = Looper.myLooper() == Looper.getMainLooper()
            shown.add("success: " + response.message)
        }
        override fun showToast(message: String) { shown.add(message) }
        override fun showProgressBar() {}
        override fun hideProgressBar() {}
    }

    @Before
    fun setUp() = TestServer.reset()

    private fun forgot(): List<String> {
        ForgotPresenter(view).forgot(hashMapOf("email" to "ann@example.com"))
        TestServer.settle()
        return shown
    }

    @Test
    fun requestCarriesTheStoredTokenAndEndsInTheSuccessMethodOnTheMainThread() {
        SharedPref.getInstance().setString("access_token", "tok123")
        TestServer.reply("password-forgot", """{"success":true,"status":200,"message":"Reset link sent"}""")

        assertEquals(listOf("success: Reset link sent"), forgot())
        assertTrue(onMainThread)
        val request = TestServer.last("password-forgot")!!
        // The header value is matched exactly as built from the stored token, two spaces included.
        assertEquals("Bearer  tok123", request.getHeader("Authorization"))
        assertEquals("application/json", request.getHeader("Accept"))
        assertTrue(request.body.readUtf8().contains("\"email\":\"ann@example.com\""))
    }

    @Test
    fun failuresEndInOnErrorWithTheCallbacksText() {
        // success false with HTTP 200 is expected to reach showToast, not the success method.
        TestServer.reply("password-forgot", """{"success":false,"status":200,"message":"Unknown e-mail"}""")
        forgot()
        // A 422 reply's body message is expected to be shown as is.
        TestServer.reply("password-forgot", """{"success":false,"status":422,"message":"The email field is required."}""", 422)
        forgot()
        // With the reply dropped, the view is expected to get CommonMethods.phoneIsOnline()'s
        // text.
        TestServer.drop("password-forgot")
        forgot()

        assertEquals(listOf("Unknown e-mail", "The email field is required.", CommonMethods.phoneIsOnline()), shown)
    }
}
