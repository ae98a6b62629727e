/*
 * Exercises the profile screen, which is opened from the first drawer row. The user-profile reply
 * fills the form, and Update sends the fields plus an image part as a multipart user-update
 * request. A successful update finishes the screen. The profile helper varies only the company and
 * country code, and parts reduces a raw multipart body to a name-to-value map. A second test sets
 * the social_login flag, checks that the email field is disabled, and checks that the fetched
 * country code and an image part with an empty file name are sent back.
 */
package com.synerix.actvity.profile

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.synerix.R
import com.synerix.TestServer
import com.synerix.actvity.mainactivity.MainActivity
import com.synerix.signIn
import com.synerix.utils.SharedPref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ProfileActivityTest {
    /**
     * Only company and countryCode vary, and both are spliced in unescaped. The ten-digit
     * phone_number is shown formatted on screen but sent back as plain digits.
     */
    private fun profile(company: String, countryCode: String = "+1") = """{"data":{"address_id":1,"country_code":"$countryCode",
        "created_at":"","deleted_at":null,"device_token":"t","device_type":"Android","email":"ann@example.com","fax":"",
        "first_name":"Ann","geolocation":null,"id":7,"image":"","is_profile_updated":true,"last_name":"Lee","lat":"","lng":"",
        "mobile":"","notifications":"","updated_at":"","user_type":"1","note":"Met at expo","company_name":"$company",
        "department":"Sales","keyword":"cards","title":"Owner","phone_number":"5551234567","website":"acme.example",
        "linkedin":"","twitter":"","instagram":"","facebook":""},"message":"ok","status":200,"success":true}"""

    @Before
    fun setUp() {
        TestServer.reset()
        signIn()
    }

    /**
     * Opens MainActivity and settles its requests, clicks drawer row 0, and replays the started
     * intent. The final settle lets the user-profile reply fill the form before the caller reads
     * it.
     */
    private fun openFromDrawer(): ProfileActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestServer.settle()
        main.findViewById<RecyclerView>(R.id.rv_MenuList).getChildAt(0).performClick()
        val activity = Robolectric.buildActivity(ProfileActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        TestServer.settle()
        return activity
    }

    /**
     * Reads the field through an EditText cast, so id must name an EditText.
     */
    private fun text(activity: Activity, id: Int) = activity.findViewById<EditText>(id).text.toString()

    // The text parts of a multipart body by name, and the file name of each file part.
    private fun parts(body: String): Map<String, String> =
        Regex("name=\"([^\"]+)\"(?:; filename=\"([^\"]*)\")?\r\n(?:[^\r\n]+\r\n)*\r\n(.*?)\r\n--", RegexOption.DOT_MATCHES_ALL)
            .findAll(body).associate { m -> m.groupValues[1] to (if (m.groups[2] != null) "file:" + m.groupValues[2] else m.groupValues[3]) }

    @Test
    fun theProfileIsShownEditedWithAGalleryPhotoSavedAndShownAgain() {
        TestServer.reply("user-profile", profile("Acme"))
        TestServer.reply("user-update", """{"data":{},"message":"Profile updated","status":200,"success":true}""")
        val activity = openFromDrawer()
        // The phone field shows 5551234567 formatted as "(555) 123-4567", while the value checked
        // in the request later is the bare digits.
        assertEquals(listOf("Ann", "Lee", "ann@example.com", "Acme", "(555) 123-4567"),
            listOf(R.id.ET_EdittextFirstProfile, R.id.ET_LastNameProfile, R.id.ET_EmailProfile, R.id.ET_CompanyName,
                R.id.et_phone_numberProfile).map { text(activity, it) })

        // Granted before the tap, so the image chooser runs with both permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
        activity.findViewById<View>(R.id.linear_select_image).performClick()
        // Item 1 of the chooser is the gallery choice, as the ACTION_PICK check below confirms.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        // A real 40 by 30 red JPEG is written to the cache, so the Uri returned below points at a
        // decodable file.
        val photo = File(activity.cacheDir, "picked.jpg")
        photo.outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
            .compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Delivers the pick result with RESULT_OK and the file Uri, as the activity would receive
        // it from the gallery.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        activity.findViewById<EditText>(R.id.ET_CompanyName).setText("Globex")
        activity.findViewById<View>(R.id.BtnUpdate).performClick()
        TestServer.settle()

        // parts() turns the image part into "file:" plus its file name, so only the text parts are
        // compared by value.
        val sent = parts(TestServer.last("user-update")!!.body.readUtf8())
        assertEquals(listOf("Ann", "ann@example.com", "+1", "Globex", "5551234567"),
            listOf("first_name", "email", "country_code", "company_name", "phone_number").map { sent[it] })
        // Only the .jpg extension is checked, because the test does not fix the name the activity
        // gives the upload.
        assertTrue(sent["image"]!!.matches(Regex("file:.+\\.jpg")))
        // A successful update finishes the screen.
        assertTrue(activity.isFinishing)

        // The second visit fetches the profile again, so the field shows the company from this
        // newer reply.
        TestServer.reply("user-profile", profile("Globex"))
        assertEquals("Globex", text(openFromDrawer(), R.id.ET_CompanyName))
    }

    @Test
    fun aSocialAccountCannotEditItsEmailAndAnotherCountryCodeIsSelectedAndSentBack() {
        // Set before the screen opens, since the disabled email field is checked right after
        // creation.
        SharedPref.getInstance().setBoolean("social_login", true)
        TestServer.reply("user-profile", profile("Acme", "+44"))
        TestServer.reply("user-update", """{"data":{},"message":"Profile updated","status":200,"success":true}""")
        val activity = openFromDrawer()

        assertFalse(activity.findViewById<EditText>(R.id.ET_EmailProfile).isEnabled)
        activity.findViewById<View>(R.id.BtnUpdate).performClick()
        TestServer.settle()
        val sent = parts(TestServer.last("user-update")!!.body.readUtf8())
        // With no photo chosen, an image part is still sent with an empty file name, which parts()
        // reduces to "file:". The +44 from the reply goes back unchanged.
        assertEquals("+44" to "file:", sent["country_code"] to sent["image"])
    }
}
