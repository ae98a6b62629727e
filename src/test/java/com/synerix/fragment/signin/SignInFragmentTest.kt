/*
 * Runs SignInFragment's flows on SplashActivity opened at the sign-in form: e-mail login, a
 * refused login, Facebook and Google sign-in, and the order in which both forms report missing or
 * wrong fields. Each press goes through click, which clears toasts, settles TestServer and returns
 * the latest toast text. Social sign-in is simulated by taking the activity the fragment started
 * for a result and answering it with a profile Intent. The tests then check the body sent to login
 * or login-social and the values left in SharedPref, and startedMain tells whether MainActivity
 * was launched.
 */
package com.synerix.fragment.signin

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import com.synerix.R
import com.synerix.TestServer
import com.synerix.actvity.mainactivity.MainActivity
import com.synerix.actvity.splash.SplashActivity
import com.synerix.user
import com.synerix.utils.SharedPref
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

/** E-mail, Facebook and Google sign-in, and the sign-in / sign-up form rules. */
@RunWith(RobolectricTestRunner::class)
class SignInFragmentTest {
    private lateinit var activity: SplashActivity
    /**
     * Successful login reply shared by the e-mail and social tests; its data is user(), from which
     * the stored user_id 7 and qr_code come.
     */
    private val session = """{"success":true,"status":200,"message":"ok","access_token":"tok9","data":${user()}}"""

    @Before
    fun setUp() {
        TestServer.reset()
        val intent = Intent(RuntimeEnvironment.getApplication(), SplashActivity::class.java).putExtra("fromScreen", "logout")
        activity = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
    }

    private fun type(id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    /**
     * Resetting first makes the returned text belong to this press only; null means the press
     * showed no toast.
     */
    private fun click(id: Int): String? {
        ShadowToast.reset()
        activity.findViewById<View>(id).performClick()
        TestServer.settle()
        return ShadowToast.getTextOfLatestToast()
    }

    /**
     * nextStartedActivity removes the intent it returns, so a later call would not see the same
     * launch again.
     */
    private fun startedMain() = shadowOf(activity).nextStartedActivity?.component?.className == MainActivity::class.java.name

    /**
     * The result is delivered against the intent that was started for a result, so it reaches the
     * handler of the request that launched it.
     */
    private fun answer(resultCode: Int, data: Intent) {
        val started = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(started.intent, resultCode, data)
        TestServer.settle()
    }

    @Test
    fun emailSignInStoresTheSessionAndTrialEndAndOpensMain() {
        TestServer.reply("login", session)
        // Padded with spaces so the assertion on the sent body checks that the address is trimmed.
        type(R.id.ET_Edittext, " ann@example.com ")
        type(R.id.ET_Password, "Secret123!x")
        click(R.id.BtnLogin)

        val sent = JSONObject(TestServer.last("login")!!.body.readUtf8())
        assertEquals("ann@example.com", sent.getString("email"))
        assertEquals("Secret123!x", sent.getString("password"))
        // The login body also names the device type.
        assertEquals("Android", sent.getString("device_type"))
        val prefs = SharedPref.getInstance()
        assertEquals("tok9", prefs.getString("access_token"))
        assertEquals("7", prefs.getString("user_id"))
        assertEquals(LocalDate.now().plusDays(30).toString(), prefs.getString("subscriptionDate"))
        assertFalse(prefs.getBoolean("social_login"))
        assertTrue(startedMain())
    }

    @Test
    fun wrongPasswordShowsTheServersMessageAndStoresNothing() {
        // A 401 status with a failure body; the toast is expected to carry the body's message.
        TestServer.reply("login", """{"success":false,"status":401,"message":"Wrong e-mail or password"}""", 401)
        type(R.id.ET_Edittext, "ann@example.com")
        type(R.id.ET_Password, "nope")

        assertEquals("Wrong e-mail or password", click(R.id.BtnLogin))
        // An unset token reads back from SharedPref as an empty string.
        assertEquals("", SharedPref.getInstance().getString("access_token"))
        assertFalse(startedMain())
    }

    @Test
    fun facebookSignInSendsTheProfileAsSocialLoginTypeOne() {
        TestServer.reply("login-social", session)
        click(R.id.layoutFacebookLogin)
        answer(Activity.RESULT_OK, Intent().putExtra("id", "fb-42").putExtra("name", "Ann Lee").putExtra("first_name", "Ann")
            .putExtra("last_name", "Lee").putExtra("email", "ann@example.com").putExtra("picture", "p.png"))

        val sent = JSONObject(TestServer.last("login-social")!!.body.readUtf8())
        // Facebook is social login type 1, with the profile id sent as facebook_id; the Google
        // test below expects type 2 with google_id.
        assertEquals("1", sent.getString("type"))
        assertEquals("fb-42", sent.getString("facebook_id"))
        assertEquals("ann@example.com", sent.getString("email"))
        assertEquals("Lee", sent.getString("last_name"))
        assertEquals("tok9", SharedPref.getInstance().getString("access_token"))
        assertTrue(SharedPref.getInstance().getBoolean("social_login"))
        // The stored QR address is absolute, built on the server's URL for media/qr-7.svg.
        assertEquals(TestServer.url("media/qr-7.svg"), SharedPref.getInstance().getString("qr_code"))
        assertTrue(startedMain())
    }

    @Test
    fun cancelledFacebookSignInSaysLoginCancel() {
        click(R.id.layoutFacebookLogin)
        // Cleared again after the click so that only a toast raised by the cancelled result is
        // read.
        ShadowToast.reset()
        answer(Activity.RESULT_CANCELED, Intent())

        assertEquals("Login Cancel", ShadowToast.getTextOfLatestToast())
        assertNull(TestServer.last("login-social"))
    }

    @Test
    fun googleSignInSendsTheAccountAsSocialLoginTypeTwo() {
        TestServer.reply("login-social", session)
        click(R.id.layoutGoogleLogin)
        // Google's given_name is expected in the body as first_name.
        answer(Activity.RESULT_OK, Intent().putExtra("id", "g-42").putExtra("email", "ann@example.com")
            .putExtra("given_name", "Ann").putExtra("family_name", "Lee"))

        val sent = JSONObject(TestServer.last("login-social")!!.body.readUtf8())
        assertEquals("2", sent.getString("type"))
        assertEquals("g-42", sent.getString("google_id"))
        assertEquals("Ann", sent.getString("first_name"))
        assertEquals("tok9", SharedPref.getInstance().getString("access_token"))
        assertTrue(startedMain())
    }

    @Test
    fun signInAndSignUpFormsRefuseIncompleteInputWithTheirMessages() {
        val res = activity.resources
        // Sign-in checks run in order: empty e-mail, then an address without a full domain, then
        // an empty password.
        assertEquals(res.getString(R.string.please_enter_email), click(R.id.BtnLogin))
        type(R.id.ET_Edittext, "ann@example")
        assertEquals(res.getString(R.string.enter_valid_email), click(R.id.BtnLogin))
        type(R.id.ET_Edittext, "ann@example.com")
        assertEquals(res.getString(R.string.please_enter_password), click(R.id.BtnLogin))

        click(R.id.tvNotHaveAnAccount)
        // Each click names the first field still wrong; that field is then filled in.
        val steps = listOf(
            R.id.ET_EdittextFirstName to "Ann" to R.string.please_enter_name,
            R.id.ET_EdittextLastName to "Lee" to R.string.please_enter_last_name,
            R.id.ET_EdittextSignUp to "ann.example.com" to R.string.please_enter_email,
            R.id.ET_EdittextSignUp to "ann@example.com" to R.string.enter_valid_email,
            R.id.ET_PasswordSignUp to "secret12!x" to R.string.please_enter_password,
            R.id.ET_PasswordSignUp to "Secret12!x" to R.string.wrong_password,
            R.id.ET_PasswordSignUpConfirm to "Secret12!y" to R.string.please_enter_confirm_password,
            R.id.ET_PasswordSignUpConfirm to "Secret12!x" to R.string.different_password,
        )
        // Each round clicks with the form as it stands, expects the message for the first wrong
        // field, then types that step's value. For example, the first click on an empty form
        // expects please_enter_name, and typing ann.example.com after please_enter_email makes the
        // next click give enter_valid_email. Later the lower-case password gives wrong_password
        // and the mismatched confirmation gives different_password.
        for ((field, message) in steps) {
            assertEquals(res.getString(message), click(R.id.btnSignUp))
            type(field.first, field.second)
        }
        // With every field now right, only the unticked terms box remains.
        assertEquals(res.getString(R.string.accept_term_condition), click(R.id.btnSignUp))
        // None of the refused presses on either form let a request reach TestServer.
        assertTrue(TestServer.requests.isEmpty())
    }
}
