/*
 * Drives the forgot-password flow inside SplashActivity, with TestServer answering the
 * password-forgot request. The activity is started with a "logout" origin and the test taps
 * tvForgotPassword, so the forgot screen is reached from the sign-in screen. Blank and badly
 * formed addresses are rejected with toasts before anything is sent. A trimmed address is posted,
 * the server's message comes back in an alert, and its OK button returns to SignInFragment with an
 * empty back stack.
 */
package com.synerix.fragment.forgotPasssword

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.synerix.R
import com.synerix.TestServer
import com.synerix.actvity.splash.SplashActivity
import com.synerix.fragment.signin.SignInFragment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** Forgot password, reached from the sign-in screen. */
@RunWith(RobolectricTestRunner::class)
class ForgotPasswordTest {
    @Test
    fun checksTheAddressSendsItAndShowsTheServersAnswerThenSignIn() {
        // Starts from a clean TestServer, so the later empty-requests check and last() see only
        // this test's traffic.
        TestServer.reset()
        // The message queued here is the text the alert is later expected to show.
        TestServer.reply("password-forgot", """{"success":true,"status":200,"message":"A reset link was sent"}""")
        // The "logout" origin is what puts a screen with tvForgotPassword in the container.
        val intent = Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java).putExtra("fromScreen", "logout")
        val activity = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        activity.findViewById<View>(R.id.tvForgotPassword).performClick()
        // Lets the fragment switch finish before the forgot screen's views are looked up.
        TestServer.settle()
        val send = activity.findViewById<View>(R.id.btnForgot)
        val field = activity.findViewById<EditText>(R.id.ET_EdittextForgot)

        // With the field still empty, the first check fires and please_enter_email is toasted.
        send.performClick()
        assertEquals(activity.getString(R.string.please_enter_email), ShadowToast.getTextOfLatestToast())
        // "ann@" has no domain, so it fails the format check, which is a different toast from the
        // empty check.
        field.setText("ann@")
        send.performClick()
        assertEquals(activity.getString(R.string.enter_valid_email), ShadowToast.getTextOfLatestToast())
        // Neither rejected input reached the server.
        assertTrue(TestServer.requests.isEmpty())

        field.setText(" ann@example.com ")
        send.performClick()
        TestServer.settle()
        assertEquals("ann@example.com", JSONObject(TestServer.last("password-forgot")!!.body.readUtf8()).getString("email"))
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("A reset link was sent", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // OK leads back to sign-in, and the back stack count of 0 shows that no forgot screen is
        // left under it.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestServer.settle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.splashContainer) is SignInFragment)
        assertEquals(0, activity.supportFragmentManager.backStackEntryCount)
    }
}
