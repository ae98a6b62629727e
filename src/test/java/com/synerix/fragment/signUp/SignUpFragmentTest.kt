/*
 * Starts SplashActivity on its sign-in form, moves to the sign-up form, and checks two flows
 * against TestServer. In the first, a filled, valid form is sent and the signup reply is stored as
 * the session before MainActivity opens and the splash finishes. In the second, the terms link
 * shows the server's HTML in a WebView and returns to the form on back. click settles TestServer
 * after every press so replies are handled before asserting.
 */
package com.synerix.fragment.signUp

import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import com.synerix.R
import com.synerix.TestServer
import com.synerix.actvity.mainactivity.MainActivity
import com.synerix.actvity.splash.SplashActivity
import com.synerix.fragment.termscondition.TermsConditionFragment
import com.synerix.user
import com.synerix.utils.SharedPref
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

/** Sign up and reading the terms, both reached from the sign-in screen. */
@RunWith(RobolectricTestRunner::class)
class SignUpFragmentTest {
    private lateinit var activity: SplashActivity

    @Before
    fun setUp() {
        TestServer.reset()
        // fromScreen=logout is the extra these tests use to open the splash on the sign-in form.
        val intent = Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java).putExtra("fromScreen", "logout")
        activity = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        click(R.id.tvNotHaveAnAccount)
    }

    private fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        TestServer.settle()
    }

    /**
     * The fragment currently placed in the splash container, used to tell which screen is showing.
     */
    private fun shown() = activity.supportFragmentManager.findFragmentById(R.id.splashContainer)

    @Test
    fun validFormSignsUpStoresTheSessionAndOpensMain() {
        TestServer.reply("signup", """{"success":true,"status":200,"message":"ok","access_token":"tok5","data":${user()}}""")
        // Both passwords fit the 10 to 20 character rule checked in CommonMethodsTest and match
        // each other.
        mapOf(R.id.ET_EdittextFirstName to "Ann", R.id.ET_EdittextLastName to "Lee", R.id.ET_EdittextSignUp to "ann@example.com",
            R.id.ET_PasswordSignUp to "Secret12!x", R.id.ET_PasswordSignUpConfirm to "Secret12!x")
            .forEach { (id, text) -> activity.findViewById<EditText>(id).setText(text) }
        activity.findViewById<CheckBox>(R.id.checkBoxTermCondition).isChecked = true
        click(R.id.btnSignUp)

        val sent = JSONObject(TestServer.last("signup")!!.body.readUtf8())
        assertEquals("Ann", sent.getString("first_name"))
        assertEquals("Lee", sent.getString("last_name"))
        assertEquals("ann@example.com", sent.getString("email"))
        assertEquals("Secret12!x", sent.getString("password"))
        val prefs = SharedPref.getInstance()
        assertEquals("tok5", prefs.getString("access_token"))
        // The id 7 comes from the user() JSON in the reply.
        assertEquals("7", prefs.getString("user_id"))
        // With the creation date that user() gives, the stored trial end comes out 30 days after
        // today.
        assertEquals(LocalDate.now().plusDays(30).toString(), prefs.getString("subscriptionDate"))
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun termsLinkShowsTheServersHtmlAndBackReturnsToTheForm() {
        TestServer.reply("terms-conditions", """{"success":true,"status":200,"message":"ok","data":{"terms_conditions":"<h1>Terms</h1>"}}""")
        click(R.id.tv_termCondition)

        assertTrue(shown() is TermsConditionFragment)
        // Robolectric's WebView shadow records the data of the last loadDataWithBaseURL call.
        assertEquals("<h1>Terms</h1>", shadowOf(activity.findViewById<WebView>(R.id.tv_webview)).lastLoadDataWithBaseURL.data)
        click(R.id.ivBackTerms)
        assertTrue(shown() is SignUpFragment)
    }
}
