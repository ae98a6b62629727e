/*
 * Covers the card form in CommonContainerActivity and the paths into it. The camera in
 * ScannerActivity and a gallery pick from MainActivity's add dialog both upload through
 * ImageActivity to get-inforrmation, whose OCR reply prefills the form. A QR scan from My Card
 * instead fetches user-profile. Saving posts card-add and then offers a reminder, update mode
 * posts card-update, and view mode locks the fields and opens phone and link intents. Further
 * tests cover the device location, a permission denial, results that arrive after close, and the
 * failure toasts. The synerix.camera.picture property chooses the picture the camera sees and is
 * cleared after each test.
 */
package com.synerix.fragment.addCard

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.journeyapps.barcodescanner.CaptureActivity
import com.synerix.R
import com.synerix.FileImageDecoder
import com.synerix.TestServer
import com.synerix.actvity.CommonContainerActivity
import com.synerix.actvity.ImageActivity
import com.synerix.actvity.mainactivity.MainActivity
import com.synerix.actvity.mainactivity.ScannerActivity
import com.synerix.fragment.location.LocationFragmentTest
import com.synerix.signIn
import okhttp3.MultipartReader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AddCardTest {
    /**
     * A fresh directory for each test, so picture files never carry over between tests.
     */
    @get:Rule
    val temp = TemporaryFolder()

    /**
     * Holds a single OCR entry. The first word of PERSON becomes the first name and the rest the
     * last name, and LOCATION fills the address field.
     */
    private val ocr = """{"success":true,"status":200,"message":"ok","data":[{"PERSON":"Jane Q Doe","EMAIL":"jane@acme.example",
        "PHONE":"+1 (555) 010-2000","TITLE":"CTO","ORGANIZATION":"Acme","URL":"acme.example","LOCATION":"1 Main St","EXTRA":"met at expo"}]}"""

    @Before
    fun setUp() {
        TestServer.reset()
        signIn()
        // Granted for every test, so the camera and gallery paths never stop at a runtime
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    @After
    fun tearDown() {
        // Cleared so a picture chosen by one test cannot reach the scanner in the next.
        System.clearProperty("synerix.camera.picture")
    }

    /**
     * A plain white 200 by 120 PNG. Its card.png name is what the image part's filename shows in
     * cardAddSendsEachFormValueUnderItsPartName, and each call overwrites the same file.
     */
    private fun picture(): File = File(temp.root, "card.png").apply {
        val bitmap = Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** A picture of a QR code that holds [text]. */
    private fun qrPicture(text: String): File = temp.newFile("qr.png").apply {
        // TemporaryFolder.newFile throws if qr.png already exists, so this can run only once per
        // test. The code is encoded into a 200 by 200 module matrix.
        val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200)
        // Array index it maps to x = it % 200 and y = it / 200, the row-major order
        // Bitmap.createBitmap expects; index 201, for example, is x 1, y 1.
        val pixels = IntArray(200 * 200) { if (matrix[it % 200, it / 200]) Color.BLACK else Color.WHITE }
        outputStream().use { Bitmap.createBitmap(pixels, 200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    /** Scans the picture named by synerix.camera.picture from My Card's scanner icon and hands the result back. */
    private fun scanFromMyCard(main: MainActivity): Int {
        // The result code is returned so callers can tell a decoded code (RESULT_OK) from a failed
        // one (RESULT_CANCELED).
        main.findViewById<View>(R.id.scanner_img_id).performClick()
        val scan = shadowOf(main).nextStartedActivityForResult
        // The result is read straight after setup, so the whole decode has to finish within setup.
        val scanner = shadowOf(Robolectric.buildActivity(CaptureActivity::class.java, scan.intent).setup().get())
        // Hands CaptureActivity's result back to MainActivity, as onActivityResult would receive
        // it.
        shadowOf(main).receiveResult(scan.intent, scanner.resultCode, scanner.resultIntent)
        return scanner.resultCode
    }

    private fun mainPick(item: Int): MainActivity {
        // Item 0 of the add dialog starts ScannerActivity for the camera, and item 1 starts an
        // ACTION_PICK for the gallery, as the tests using each show.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.iv_add).performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item)
        return main
    }

    /** ImageActivity from [intent] uploads the picture; its reply opens the add form. */
    private fun uploadAndOpenForm(intent: Intent): CommonContainerActivity {
        // Queued before ImageActivity is created, because the upload starts during its setup.
        TestServer.reply("get-inforrmation", ocr)
        val image = Robolectric.buildActivity(ImageActivity::class.java, intent).setup().get()
        TestServer.settle()
        // The upload must carry a multipart part named file with a file name.
        assertTrue(TestServer.last("get-inforrmation")!!.body.readUtf8().contains("name=\"file\"; filename="))
        val form = shadowOf(image).nextStartedActivity
        return Robolectric.buildActivity(CommonContainerActivity::class.java, form).setup().get()
    }

    /** The add form as ImageActivity opens it after the upload of a photo. */
    private fun newCardForm(): ActivityController<CommonContainerActivity> {
        // Builds the intent ImageActivity would send after an upload, skipping the upload itself;
        // both image extras point at the same file. A controller is returned so tests can also
        // destroy the form.
        val photo = picture().path
        return Robolectric.buildActivity(CommonContainerActivity::class.java, Intent().putExtra("fromScreen", "from_main")
            .putExtra("card_id", "").putExtra("image_for_set", photo).putExtra("imgPath", photo).putExtra("details", ocr)).setup()
    }

    /**
     * Card 12 is opened in the given mode and then settled, so the caller must queue a
     * contact-detail reply first.
     */
    private fun open(mode: String) = Robolectric.buildActivity(CommonContainerActivity::class.java,
        Intent().putExtra("fromScreen", mode).putExtra("card_id", "12")).setup().also { TestServer.settle() }

    /** The contact-detail reply for card 12 owned by user [owner]. */
    private fun card(owner: Int) = """{"success":true,"status":200,"message":"ok","data":{"id":12,"user_id":$owner,"first_name":"Bob",
        "last_name":"Builder","company":"Bricks","department":"Build","title":"Boss","label":"b","country_code":"+1","phone":"5550102000",
        "email":"bob@example.com","fax":"","website":"bricks.example","linkedin":"https://linkedin.example/bob","twitter":"bob_b","instagram":"",
        "facebook":"","note":"n","favorites_note":"","image":"${TestServer.url("media/c12.png")}","type":"2","status":"1","dob":"",
        "address_line1_card":"1 Main St","address_line2_card":"","city_card":"Springfield","zip_card":"62701","providence_card":"IL",
        "address_id":3,"created_at":"","updated_at":"","geolocation":"","lat":"39.8","lng":"-89.6","is_favorite":false,
        "address":{"id":3,"address":"","address_line2":"1 Main St","city":"Springfield","state":"IL","country":"US","zip_code":"62701",
        "created_at":"","updated_at":"","geolocation":"","lat":"39.8","lng":"-89.6"}}}"""

    /** The text parts of the last multipart request to [path], by name. */
    private fun parts(path: String): Map<String, String> {
        // Fails with a NullPointerException if no request was recorded for the path.
        val request = TestServer.last(path)!!
        // clone() reads a copy of the recorded body, so the same body can still be read whole
        // later, as cardAddSendsEachFormValueUnderItsPartName does. The boundary is everything
        // after boundary= in Content-Type.
        val reader = MultipartReader(request.body.clone(), request.getHeader("Content-Type")!!.substringAfter("boundary="))
        val parts = LinkedHashMap<String, String>()
        while (true) {
            val part = reader.nextPart() ?: return parts
            // The map is keyed by the text between name=" and the next quote. A repeated name
            // keeps only its last value, and file parts are also decoded as UTF-8. The loop ends
            // when nextPart returns null.
            parts[part.headers["Content-Disposition"]!!.substringAfter("name=\"").substringBefore("\"")] = part.body.readUtf8()
        }
    }

    private fun text(activity: Activity, id: Int) = activity.findViewById<EditText>(id).text.toString()

    @Test
    @Config(shadows = [FileImageDecoder::class])
    fun cameraCaptureUploadsAndPrefillsTheAddForm() {
        // Set before the camera opens, so ScannerActivity captures this picture, decoded through
        // the FileImageDecoder shadow.
        System.setProperty("synerix.camera.picture", picture().path)
        val main = mainPick(0)
        val scanner = Robolectric.buildActivity(ScannerActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        var capture: Intent? = null
        // Tries up to 500 times with a 20 ms sleep before each try, about 10 seconds of sleeping
        // at most. Each try idles the main looper and presses capture until an activity has been
        // started, because early presses may start nothing; if none ever does, capture!! throws.
        for (i in 0 until 500) {
            if (capture != null) break
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
            scanner.findViewById<View>(R.id.btn_capture).performClick()
            capture = shadowOf(scanner).nextStartedActivity
        }
        val form = uploadAndOpenForm(capture!!)

        // The camera path opens the form titled "Add Card", with the OCR name split between the
        // first and last name fields.
        assertEquals("Add Card", form.findViewById<TextView>(R.id.tv_toolbar).text.toString())
        assertEquals("Jane", text(form, R.id.et_firstname))
        assertEquals("Q Doe", text(form, R.id.et_lastname))
        assertEquals("jane@acme.example", text(form, R.id.et_email))
        assertEquals("Acme", text(form, R.id.et_companyname))
    }

    @Test
    fun galleryPictureUploadsAndPrefillsTheAddForm() {
        val main = mainPick(1)
        // Once the pick result arrives, MainActivity starts ImageActivity with the chosen file,
        // and its intent is then passed to the upload helper.
        val pick = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picture())))
        val form = uploadAndOpenForm(shadowOf(main).nextStartedActivity)

        assertEquals("Jane", text(form, R.id.et_firstname))
        assertEquals("1 Main St", text(form, R.id.et_addresss))
    }

    @Test
    fun savingTheNewCardSendsCardAddThenSetsTheReminder() {
        // The replies are queued after the form is built and before Save, so both are waiting when
        // Save runs.
        val form = newCardForm().get()
        TestServer.reply("card-add", """{"success":true,"status":200,"message":"Card added","data":[{"id":31}]}""")
        TestServer.reply("card-reminder", """{"success":true,"status":200,"message":"Reminder set","data":{"id":1,"contact_id":31,
            "user_id":7,"reminder_date":"2027-01-01","created_at":"","updated_at":""}}""")
        form.findViewById<View>(R.id.btn_card_save).performClick()
        TestServer.settle()
        assertEquals("Jane", parts("card-add")["first_name"])

        // After a successful card-add, a dialog asks whether to set up a reminder.
        val reminder = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Do you want to setup reminder for this card", reminder.findViewById<TextView>(android.R.id.message)!!.text.toString())
        reminder.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        TestServer.settle()

        // The reminder request carries the new card's id, taken from data[0].id in the card-add
        // reply, as a string.
        assertEquals("{\"card_id\":\"31\"}", TestServer.last("card-reminder")!!.body.readUtf8())
        assertEquals("Reminder set", ShadowToast.getTextOfLatestToast())
        assertTrue(form.isFinishing)
        assertEquals(MainActivity::class.java.name, shadowOf(form).nextStartedActivity.component!!.className)
    }

    @Test
    fun viewingACardFillsTheReadOnlyFormAndOpensImagePhoneAndLinks() {
        // A card owned by user 9, opened from_spear, is shown read-only: the fields are disabled
        // and Save is invisible.
        TestServer.reply("contact-detail", card(owner = 9))
        val controller = open("from_spear")
        val view = controller.get()
        // The card id is sent as the card_id query parameter.
        assertEquals("12", TestServer.last("contact-detail")!!.requestUrl!!.queryParameter("card_id"))
        assertEquals("Bob", text(view, R.id.et_firstname))
        assertFalse(view.findViewById<View>(R.id.et_firstname).isEnabled)
        assertEquals(View.INVISIBLE, view.findViewById<View>(R.id.btn_card_save).visibility)

        view.findViewById<View>(R.id.et_phone_number).performClick()
        // The stored phone 5550102000 is dialled as the formatted "(555) 010-2000".
        assertEquals("tel:(555) 010-2000", shadowOf(view).nextStartedActivity.data.toString())
        view.findViewById<View>(R.id.et_linkedin).performClick()
        // A link tap opens a dialog; tv_web opens the stored address as it is.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_web).performClick()
        assertEquals("https://linkedin.example/bob", shadowOf(view).nextStartedActivity.data.toString())
        view.findViewById<View>(R.id.et_twitter).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv_app).performClick()
        // tv_app builds the address from the stored twitter handle rather than opening a stored
        // URL.
        assertEquals("https://twitter.com/bob_b", shadowOf(view).nextStartedActivity.data.toString())

        // The image tap shows ShowImageFragment once the looper idles, and recreate() checks that
        // the fragment and its image_url survive.
        view.findViewById<View>(R.id.ivImageAddCard).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(view.supportFragmentManager.findFragmentById(R.id.main_container) is ShowImageFragment)
        // recreate() runs the activity through a configuration change, so the fragment is restored
        // rather than added again.
        controller.recreate()
        val shown = controller.get().supportFragmentManager.findFragmentById(R.id.main_container) as ShowImageFragment
        assertEquals(TestServer.url("media/c12.png"), shown.image_url)
    }

    @Test
    fun editingMyCardSendsCardUpdateAndGoesBack() {
        TestServer.reply("contact-detail", card(owner = 7))
        // Owner 7 with from_click_for_update gives the editable form, with the button labelled
        // Update.
        val edit = open("from_click_for_update").get()
        assertEquals("Update", edit.findViewById<TextView>(R.id.btn_card_save).text.toString())
        edit.findViewById<EditText>(R.id.et_firstname).setText("Robert")
        TestServer.reply("card-update", """{"success":true,"status":200,"message":"Updated","data":{"id":12}}""")
        edit.findViewById<View>(R.id.btn_card_save).performClick()
        TestServer.settle()

        // card-update carries the card id, the edited first name and the fields left untouched.
        val sent = parts("card-update")
        assertEquals("12", sent["card_id"])
        assertEquals("Robert", sent["first_name"])
        assertEquals("Builder", sent["last_name"])
        assertEquals("2", sent["type"])
        // The address values come back from the fetched card, including country "US", which only
        // the nested address object holds.
        assertEquals(listOf("39.8", "-89.6", "62701", "US", "1 Main St"),
            listOf(sent["lat"], sent["lng"], sent["zip_code"], sent["country"], sent["address_line2"]))
        assertTrue(edit.isFinishing)
    }

    @Test
    fun scannedQrProfilePrefillsTheAddFormInScannerMode() {
        // The QR code holds the text 9, which the scan turns into a user-profile request with
        // profile_id 9.
        System.setProperty("synerix.camera.picture", qrPicture("9").path)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestServer.reply("user-profile", """{"success":true,"status":200,"message":"ok","data":{"id":9,"first_name":"Bob","last_name":"Builder",
            "email":"bob@example.com","fax":"","note":"","company_name":"Bricks","department":"","keyword":"","title":"Boss","phone_number":"",
            "website":"","linkedin":"","twitter":"","instagram":"","facebook":"","country_code":"+1","created_at":"","updated_at":"",
            "device_token":"","device_type":"","notifications":"1","user_type":"1","lat":"","lng":"","is_profile_updated":true}}""")
        // The profile reply is queued before the scan, since the scan result itself triggers the
        // fetch.
        assertEquals(Activity.RESULT_OK, scanFromMyCard(main))
        TestServer.settle()
        assertEquals("9", TestServer.last("user-profile")!!.requestUrl!!.queryParameter("profile_id"))

        // This path opens the form titled "Card Details", prefilled from the profile, and Save
        // still posts card-add.
        val form = Robolectric.buildActivity(CommonContainerActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals("Card Details", form.findViewById<TextView>(R.id.tv_toolbar).text.toString())
        assertEquals("Bob", text(form, R.id.et_firstname))
        assertEquals("Bricks", text(form, R.id.et_companyname))
        TestServer.reply("card-add", """{"success":true,"status":200,"message":"Card added","data":[{"id":32}]}""")
        form.findViewById<View>(R.id.btn_card_save).performClick()
        TestServer.settle()
        assertEquals("Builder", parts("card-add")["last_name"])
    }

    @Test
    @Config(shadows = [LocationFragmentTest.KnownStreets::class])
    fun theNewCardTakesTheDevicePlaceEvenWithoutAPostCodeAndADenialOnlyOffersTheSettings() {
        // Location permissions and a GPS last-known fix at 30.25, -97.75 are set before the form
        // is created.
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER,
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 30.25; longitude = -97.75; time = System.currentTimeMillis() })
        // Under the KnownStreets shadow, saving sends the fix's latitude with city, state and
        // country filled, and zip_code empty.
        val form = newCardForm().get()
        TestServer.reply("card-add", """{"success":true,"status":200,"message":"Card added","data":[{"id":31}]}""")
        form.findViewById<View>(R.id.btn_card_save).performClick()
        TestServer.settle()
        val sent = parts("card-add")
        assertEquals(listOf("30.25", "Austin", "TX", "United States", ""),
            listOf(sent["lat"], sent["city"], sent["state"], sent["country"], sent["zip_code"]))

        // Denied before a new form is built, so that form has to request both location
        // permissions.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val denied = newCardForm().get()
        val asked = shadowOf(denied).lastRequestedPermission
        denied.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()
        // After both are refused, no second request follows, because the last requested permission
        // is still the same object.
        assertSame(asked, shadowOf(denied).lastRequestedPermission)
        val shown = ArrayList<View>()
        // Exactly one view shows the message_text string, the offer to open the settings.
        denied.window.decorView.findViewsWithText(shown, denied.getString(R.string.message_text), View.FIND_VIEWS_WITH_TEXT)
        assertEquals(1, shown.size)
    }

    @Test
    fun aFixOrCardThatArrivesAfterTheFormIsClosedIsDropped() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // The form is destroyed before any fix arrives, and the fix simulated afterwards must be
        // handled without an exception.
        newCardForm().pause().stop().destroy()
        val manager = shadowOf(app.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
        manager.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 30.25; longitude = -97.75 })
        shadowOf(Looper.getMainLooper()).idle()

        // The delayMillis of 1000 makes the detail reply arrive after the view form has been
        // destroyed.
        TestServer.reply("contact-detail", card(owner = 9), delayMillis = 1000)
        val viewed = Robolectric.buildActivity(CommonContainerActivity::class.java,
            Intent().putExtra("fromScreen", "from_spear").putExtra("card_id", "12")).setup()
        viewed.pause().stop().destroy()
        TestServer.settle()
        // The request still went out; the test passes only if the late reply is dropped without an
        // exception.
        assertEquals("12", TestServer.last("contact-detail")!!.requestUrl!!.queryParameter("card_id"))
    }

    @Test
    fun failedUploadCaptureOrScanShowsWhyAndGoesNoFurther() {
        // A 422 upload reply toasts the server's message, and ImageActivity starts nothing.
        TestServer.reply("get-inforrmation", """{"success":false,"status":422,"message":"No text could be read from the picture."}""", 422)
        val photo = picture().path
        val image = Robolectric.buildActivity(ImageActivity::class.java,
            Intent().putExtra("imgPath", photo).putExtra("image_for_set", photo)).setup().get()
        TestServer.settle()
        assertEquals("No text could be read from the picture.", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(image).nextStartedActivity)

        // No camera picture property is set here, so the capture fails with a toast and starts
        // nothing.
        val scanner = Robolectric.buildActivity(ScannerActivity::class.java).setup().get()
        scanner.findViewById<View>(R.id.btn_capture).performClick()
        assertEquals("Unable to capture, Please Try again", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(scanner).nextStartedActivity)

        // A scan result with an empty intent toasts "Data not found".
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.scanner_img_id).performClick()
        shadowOf(main).receiveResult(shadowOf(main).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent())
        assertEquals("Data not found", ShadowToast.getTextOfLatestToast())
        System.setProperty("synerix.camera.picture", photo)
        // The blank card picture holds no QR code, so the scan is cancelled and no profile is
        // fetched.
        assertEquals(Activity.RESULT_CANCELED, scanFromMyCard(main))
        assertNull(TestServer.last("user-profile"))
    }

    @Test
    fun cardAddSendsEachFormValueUnderItsPartName() {
        val form = newCardForm().get()
        // The OCR phone "+1 (555) 010-2000" is prefilled as "1(555)- 010-2000" and sent as the
        // digits "15550102000" under phone.
        assertEquals("1(555)- 010-2000", text(form, R.id.et_phone_number))
        // The radioBusiness and pubPear taps are what the expected type "2" and status "1" below
        // rely on.
        form.findViewById<View>(R.id.radioBusiness).performClick()
        form.findViewById<View>(R.id.pubPear).performClick()
        form.findViewById<EditText>(R.id.et_City).setText("Springfield")
        TestServer.reply("card-add", """{"success":true,"status":200,"message":"Card added","data":[{"id":31}]}""")
        form.findViewById<View>(R.id.btn_card_save).performClick()
        TestServer.settle()

        val expected = mapOf("first_name" to "Jane", "last_name" to "Q Doe", "company" to "Acme", "title" to "CTO",
            "country_code" to "+1", "phone" to "15550102000", "email" to "jane@acme.example", "website" to "acme.example",
            "note" to "met at expo", "type" to "2", "status" to "1", "address" to "", "address_line1_card" to "1 Main St",
            "city_card" to "Springfield", "zip_code" to "1234", "lat" to "0.0")
        val sent = parts("card-add")
        assertEquals(expected, sent.filterKeys { it in expected })
        // 33 distinct part names are sent, so an added or dropped field fails this check even if
        // the listed values match.
        assertEquals(33, sent.size)
        // The raw body is read again here, which works because parts() read a clone.
        assertTrue(TestServer.last("card-add")!!.body.readUtf8().contains("name=\"image\"; filename=\"card.png\""))
    }

    @Test
    fun saveNeedsAFirstNameShowsServerErrorsAndNoSkipsTheReminder() {
        val form = newCardForm().get()
        // A first name of only a space counts as missing: a toast appears and no card-add is sent.
        form.findViewById<EditText>(R.id.et_firstname).setText(" ")
        form.findViewById<View>(R.id.btn_card_save).performClick()
        assertEquals("Please enter first name", ShadowToast.getTextOfLatestToast())
        assertNull(TestServer.last("card-add"))

        form.findViewById<EditText>(R.id.et_firstname).setText("Jane")
        // A 422 reply toasts the server's message, and the form stays open for another try.
        TestServer.reply("card-add", """{"success":false,"status":422,"message":"The email has already been taken."}""", 422)
        form.findViewById<View>(R.id.btn_card_save).performClick()
        TestServer.settle()
        assertEquals("The email has already been taken.", ShadowToast.getTextOfLatestToast())

        // Answering No to the reminder dialog sends no card-reminder and still finishes the form.
        TestServer.reply("card-add", """{"success":true,"status":200,"message":"Card added","data":[{"id":31}]}""")
        form.findViewById<View>(R.id.btn_card_save).performClick()
        TestServer.settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(TestServer.last("card-reminder"))
        assertTrue(form.isFinishing)
    }

    @Test
    fun linksOnMyOwnCardDoNotOpenInViewMode() {
        // Opening the user's own card from_search shows it in view mode.
        TestServer.reply("contact-detail", card(owner = 7))
        val view = open("from_search").get()
        view.findViewById<View>(R.id.et_linkedin).performClick()
        assertNull(ShadowDialog.getLatestDialog())
        // The link tap opens no dialog, and the instagram field, which is empty in this card, is
        // disabled.
        assertFalse(view.findViewById<View>(R.id.et_instagram).isEnabled)
    }
}
