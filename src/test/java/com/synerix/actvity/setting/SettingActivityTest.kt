/*
 * Tests the settings screen, which is opened directly, with the app-basic-details reply queued in
 * setUp. Choosing the first reminder frequency posts it; the label, the stored pref and the toast
 * then follow the reply. The subscription test first taps Subscribe with no purchase, which sends
 * nothing and changes no stored value. It then calls the private purchase listener with an OK
 * purchase and checks the add-payment body and the labels after a pause and resume. Other tests
 * cover the disabled button during a running trial and the three link rows, which open ACTION_VIEW
 * on the stored addresses.
 */
package com.synerix.actvity.setting

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.synerix.R
import com.synerix.TestServer
import com.synerix.signIn
import com.synerix.utils.SharedPref
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    /**
     * A getter, so every use calls getInstance() again rather than keeping an instance taken
     * before setUp.
     */
    private val prefs get() = SharedPref.getInstance()

    @Before
    fun setUp() {
        TestServer.reset()
        // The days value of 30 matches the 30 days added to today in the purchase test's expected
        // expiry.
        TestServer.reply("app-basic-details", """{"data":{"app_name":"Synerix","privacy_policy":"https://pages.example/privacy",
            "rate_on_apple_store":"","rate_on_google_store":"https://store.example/synerix","slider":[],
            "terms_conditions":"https://pages.example/terms"},"message":"ok","days":"30","status":200,"success":true}""")
    }

    /**
     * setup() runs the activity to resumed, and settle() delivers the requests made meanwhile. The
     * controller is returned so a test can drive pause and resume later.
     */
    private fun open(): ActivityController<SettingActivity> =
        Robolectric.buildActivity(SettingActivity::class.java).setup().also { TestServer.settle() }

    /**
     * Parses an ISO yyyy-mm-dd string and formats it as two-digit day, short month name and year
     * in the default locale, the same form the screen's labels use.
     */
    private fun shown(date: String) = LocalDate.parse(date).format(DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.getDefault()))

    private fun text(activity: SettingActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    @Test
    fun aChosenReminderFrequencyIsSentShownAndStored() {
        signIn()
        TestServer.reply("allcard-frequency", """{"data":{"card_frequency":"2 Weeks"},"message":"Frequency updated","status":200,"success":true}""")
        val activity = open().get()
        // Before any choice is made, the label shows "1 Month".
        assertEquals("1 Month", text(activity, R.id.tv_reminder_value))

        activity.findViewById<View>(R.id.relative_reminder_frequency).performClick()
        // Popup item 0 is the entry whose request body, checked below, carries "2 Weeks".
        activity.listPopupWindow.performItemClick(0)
        TestServer.settle()

        // The request carries the chosen value, and the label, the pref and the toast reflect the
        // reply.
        assertEquals("""{"card_frequency":"2 Weeks"}""", TestServer.last("allcard-frequency")!!.body.readUtf8())
        assertEquals("2 Weeks", text(activity, R.id.tv_reminder_value))
        assertEquals("2 Weeks", prefs.getString("card_frequency"))
        assertEquals("Frequency updated", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun anUnpaidStoreChangesNothingAndAPaidPurchaseSubscribes() {
        signIn(40)
        // Read right after signIn(40), before the screen opens, so it can be compared after the
        // unpaid tap.
        val trialEnd = prefs.getString("subscriptionDate")!!
        TestServer.reply("add-payment", """{"success":true,"status":200,"message":"Payment added"}""")
        val controller = open()
        val activity = controller.get()
        assertEquals("Free trial expires on " + shown(trialEnd), text(activity, R.id.tv_endDateSubscription_sub))

        // No purchase has completed, so this tap must send no add-payment request and leave the
        // trial date and the expired flag alone.
        activity.findViewById<Button>(R.id.btn_Subscriptions).performClick()
        TestServer.settle()
        assertNull(TestServer.last("add-payment"))
        assertEquals(trialEnd, prefs.getString("subscriptionDate"))
        assertFalse(prefs.getBoolean("free_trial_expired"))

        // The listener is a private field reached by reflection; if that field is renamed,
        // getDeclaredField throws NoSuchFieldException.
        val listener = SettingActivity::class.java.getDeclaredField("purchaseUpdateListener")
            .apply { isAccessible = true }.get(activity) as PurchasesUpdatedListener
        // Simulates the billing library reporting one purchase with an OK response. The orderId in
        // the purchase JSON becomes transaction_id in the request.
        listener.onPurchasesUpdated(BillingResult(BillingClient.BillingResponseCode.OK, ""),
            mutableListOf(Purchase("""{"orderId":"GPA.1234","purchaseToken":"pt-1","purchaseState":1}""", "sig")))
        TestServer.settle()

        // The expected expiry is today plus 30 days, written as an ISO date string.
        val end = LocalDate.now().plusDays(30).toString()
        val body = JSONObject(TestServer.last("add-payment")!!.body.readUtf8())
        // Comparing the whole key set catches extra or missing fields as well as wrong values;
        // every value is read as a string.
        assertEquals(mapOf("transaction_id" to "GPA.1234", "amount" to "0.99", "subscription_type" to "1", "expiry_date" to end),
            body.keys().asSequence().associateWith { body.getString(it) })
        // The labels are checked after a pause and resume, so they are read as the screen shows
        // them on resuming.
        controller.pause().resume()
        assertEquals("Subscription expires on " + shown(end), text(activity, R.id.tv_endDateSubscription_sub))
        assertEquals("Subscribed", text(activity, R.id.btn_Subscriptions))
        assertFalse(activity.findViewById<Button>(R.id.btn_Subscriptions).isEnabled)
    }

    @Test
    fun aRunningTrialShowsItsEndAndOffersNoPurchase() {
        signIn()
        val activity = open().get()

        // While the trial is still running, the label shows its end date and the Subscribe button
        // stays disabled.
        assertEquals("Free trial expires on " + shown(prefs.getString("subscriptionDate")!!), text(activity, R.id.tv_endDateSubscription_sub))
        val subscribe = activity.findViewById<Button>(R.id.btn_Subscriptions)
        assertFalse(subscribe.isEnabled)
        assertEquals("Subscribe", subscribe.text.toString())
    }

    @Test
    fun rateTermsAndPrivacyOpenTheStoredAddresses() {
        signIn()
        val activity = open().get()

        // Each click starts one activity. nextStartedActivity removes it from the queue, so each
        // pass of the loop sees its own intent.
        val opened = listOf(R.id.tv_rate_on_play, R.id.tv_term_condition, R.id.tv_privacy_polivy).map {
            activity.findViewById<View>(it).performClick()
            shadowOf(activity).nextStartedActivity.let { intent -> intent.action to intent.data }
        }
        assertEquals(listOf("https://store.example/synerix", "https://pages.example/terms", "https://pages.example/privacy")
            .map { Intent.ACTION_VIEW to Uri.parse(it) }, opened)
    }
}
