/*
 * Drives the change-password screen, opened from Settings, against the scripted TestServer. A
 * valid entry is sent with trimmed fields and ends in a dialog with the server's message. Field
 * errors are refused with toasts before any request. A server refusal shows its message as a toast
 * and keeps the screen open. Social-login accounts see no change-password row.
 */
package com.synerix.actvity.changePassword

import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.synerix.R
import com.synerix.TestServer
import com.synerix.actvity.setting.SettingActivity
import com.synerix.signIn
import com.synerix.utils.SharedPref
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ChangePasswordActivityTest {
    @Before
    fun setUp() {
        // Drops the previous test's replies and recorded requests, then stores a fresh session
        // with social_login false, so Settings shows the row.
        TestServer.reset()
        signIn()
    }

    private fun openFromSettings(): ChangePasswordActivity {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // Lets any request Settings starts finish before the row's visibility is read.
        TestServer.settle()
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.relative_change_password).visibility)
        settings.findViewById<View>(R.id.tv_change_password).performClick()
        // Builds the screen from the intent Settings actually started, so it gets the same extras
        // a real tap would give it.
        return Robolectric.buildActivity(ChangePasswordActivity::class.java, shadowOf(settings).nextStartedActivity).setup().get()
    }

    private fun ChangePasswordActivity.submit(current: String, new: String, confirm: String): String? {
        findViewById<EditText>(R.id.etOldPassword).setText(current)
        findViewById<EditText>(R.id.etNewPassword).setText(new)
        findViewById<EditText>(R.id.etConfirmPassword).setText(confirm)
        findViewById<View>(R.id.submit).performClick()
        TestServer.settle()
        // This is the latest toast of the test. If a submit shows none, the one from an earlier
        // submit is returned.
        return ShadowToast.getTextOfLatestToast()
    }

    @Test
    fun aValidChangeIsSentAndTheServersMessageShownBeforeGoingBack() {
        TestServer.reply("change-password", """{"message":"Password changed","status":200,"success":true}""")
        val activity = openFromSettings()

        // The confirmation is padded with spaces, and the request body below expects it trimmed.
        activity.submit("Old-pass-1", "Newpass12!", " Newpass12! ")

        val body = JSONObject(TestServer.last("change-password")!!.body.readUtf8())
        assertEquals(listOf("Old-pass-1", "Newpass12!", "Newpass12!"),
            listOf("current_password", "password", "password_confirmation").map { body.getString(it) })
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Password changed", dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        // OK on the server's message dialog is what finishes the screen.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestServer.settle()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun fieldChecksAndTheServersRefusalAreToldInToasts() {
        TestServer.reply("change-password", """{"message":"Current password is wrong","status":422,"success":false}""", 422)
        val activity = openFromSettings()
        val wrong = activity.getString(R.string.wrong_password)

        // Each submit breaks one rule in turn. First, a current password of one space counts as
        // blank. Then the new password is empty. Then "Newpass12" fails isValidPassword, having 9
        // characters and no special sign. Then the confirmation is empty, and last it differs. The
        // double spaces are the app's own wording.
        assertEquals(listOf("Please enter  current password", "Please enter  new password", wrong,
            "Please enter  confirm password", activity.getString(R.string.different_password)),
            listOf(activity.submit(" ", "Newpass12!", "Newpass12!"), activity.submit("Old-pass-1", "", ""),
                activity.submit("Old-pass-1", "Newpass12", ""),
                activity.submit("Old-pass-1", "Newpass12!", ""), activity.submit("Old-pass-1", "Newpass12!", "Newpass12?")))
        // None of the refused entries reached the server.
        assertNull(TestServer.last("change-password"))

        // The 422 reply's message becomes the toast.
        assertEquals("Current password is wrong", activity.submit("Old-pass-1", "Newpass12!", "Newpass12!"))
        assertEquals(false, activity.isFinishing)
    }

    @Test
    fun socialAccountsHaveNoChangePasswordRow() {
        // Overrides the false that signIn() stored, so Settings reads this as a social account.
        SharedPref.getInstance().setBoolean("social_login", true)
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()

        assertEquals(View.GONE, settings.findViewById<View>(R.id.relative_change_password).visibility)
    }
}
