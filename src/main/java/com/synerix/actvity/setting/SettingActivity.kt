/*
 * Shows a settings screen whose subscription status, reminder frequency and external links come
 * from SharedPref, and sells a monthly subscription through Google Play Billing. onCreate wires
 * the click handlers, asks SplashPresenter for basic details and then opens a BillingClient
 * connection. Once setup succeeds, the "com.monthly" subscription details are queried and cached,
 * and the subscription button needs that cache before it can launch a purchase. Completed
 * purchases reach purchaseUpdateListener, which stores a new subscription date, reports the order
 * through SetFrequencyPresenter while apiHit is true, and consumes the purchase. Presenter
 * callbacks then write their results back to the views and SharedPref.
 */
package com.synerix.actvity.setting

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListPopupWindow

import androidx.appcompat.app.AppCompatActivity

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.google.gson.Gson
import com.synerix.R
import com.synerix.actvity.changePassword.ChangePasswordActivity
import com.synerix.actvity.setting.model.ReminderFrequencyResponse
import com.synerix.actvity.setting.presenter.SetFrequencyPresenter
import com.synerix.actvity.setting.view.SetFrequencyView
import com.synerix.actvity.splash.model.SplashModel
import com.synerix.fragment.illustrationSplash.presenter.SplashPresenter
import com.synerix.fragment.illustrationSplash.view.SplashPresenterView
import com.synerix.fragment.signUp.model.SignUpData
import com.synerix.utils.AppConstants
import com.synerix.utils.CommonMethods
import com.synerix.utils.CommonResponse
import com.synerix.utils.SharedPref
import kotlinx.android.synthetic.main.activity_setting.*

import java.util.ArrayList
import java.util.HashMap
import java.util.regex.Matcher
import java.util.regex.Pattern

class SettingActivity : AppCompatActivity(), View.OnClickListener, SetFrequencyView,
    SplashPresenterView {
    /**
     * Built in onCreate; it sends both the reminder frequency change and the subscription report,
     * and its results come back through onSuccessChangeFrequency and onSuccessfulSub.
     */
    lateinit var mPresenter: SetFrequencyPresenter
    /**
     * Created once in onCreate and reused on every tap of the reminder row; its anchor, adapter
     * and item listener are set again on each tap.
     */
    lateinit var listPopupWindow: ListPopupWindow
    /**
     * Set by updateUISetting from the SKU query result. The subscription click only checks it for
     * null and then picks the product from skuDetailsLis.
     */
    var skuDetails: SkuDetails? = null
    /**
     * Stays empty until the SKU query returns OK with a non-empty list.
     */
    var skuDetailsLis: List<SkuDetails> = ArrayList()
    /**
     * lateinit, built in setUpBillingClientSetting at the end of onCreate; onDestroy calls
     * endConnection on it, so onCreate has to reach that call.
     */
    lateinit var billingClient: BillingClient
    /**
     * Numeric price text with two decimals, taken from the queried SKU; it stays empty until the
     * query succeeds and is sent as the amount in the subscription report.
     */
    var subcription_amt: String = ""
    /**
     * Its basicDetail() result arrives in onSuccessFullGetDetails.
     */
    lateinit var basicDetailPresenter: SplashPresenter
    /**
     * Assigned only when the stored "user_data" JSON parses inside the try in onCreate.
     */
    lateinit var userDetails: SignUpData



    /**
     * Recomputes the subscription labels each time the screen returns to the foreground, because a
     * purchase or the presenter may have changed "subscriptionDate". A non-empty stored date with
     * free_trial_expired false uses the trial texts; any other case uses the subscription texts.
     * Within each branch, a true compareDates(current date, stored date) shows the button, and a
     * false result disables it.
     */
    override fun onResume() {
        super.onResume()
        Log.d("TAG", "onResume: gfgf" + SharedPref.getInstance().getInt("subscriptionDay"))
        // Set here so purchases that complete while the screen is visible are reported to the
        // server in handleConsumedPurchasesedSetting.
        apiHit = true
        // The !! throws if getString returns null for "subscriptionDate".
        if (SharedPref.getInstance()
                .getString("subscriptionDate")!!.length > 0 && !SharedPref.getInstance()
                .getBoolean("free_trial_expired")
        ) {
            if (CommonMethods.compareDates(
                    CommonMethods.currentDate.toString(),
                    SharedPref.getInstance().getString("subscriptionDate")!!
                )
            ) {
                btn_Subscriptions.visibility = View.VISIBLE
                tv_endDateSubscription_sub.text =
                    resources.getString(R.string.free_trial_expires_on) + CommonMethods.convertDateFormat(
                        SharedPref.getInstance().getString("subscriptionDate")
                    )

            } else {
                btn_Subscriptions.isEnabled = false
                tv_endDateSubscription_sub.text =
                    resources.getString(R.string.free_trial_expires_on) + CommonMethods.convertDateFormat(
                        SharedPref.getInstance().getString("subscriptionDate")
                    )
            }
        } else {
            // Reached when the stored date is empty or the trial is marked expired. The empty date
            // is still passed to compareDates.
            if (CommonMethods.compareDates(
                    CommonMethods.currentDate.toString(),
                    SharedPref.getInstance().getString("subscriptionDate")!!
                )
            ) {
                btn_Subscriptions.visibility = View.VISIBLE
                tv_endDateSubscription_sub.text =
                    resources.getString(R.string.subs_expires_on) + CommonMethods.convertDateFormat(
                        SharedPref.getInstance().getString("subscriptionDate")
                    )
            } else {
                // Only this subscription branch also replaces the button text; the trial branch
                // above leaves the text unchanged.
                btn_Subscriptions.isEnabled = false
                btn_Subscriptions.text = resources.getString(R.string.subs)
                tv_endDateSubscription_sub.text =
                    resources.getString(R.string.subs_expires_on) + CommonMethods.convertDateFormat(
                        SharedPref.getInstance().getString("subscriptionDate")
                    )
            }
        }
    }

    override fun onPause() {
        super.onPause()

    }

    /**
     * Clears apiHit so late purchase results are no longer reported, then closes the billing
     * connection opened in onCreate.
     */
    override fun onDestroy() {
        apiHit = false
        billingClient.endConnection()
        super.onDestroy()
    }

    /**
     * The layout must be set before the synthetic view references below are touched, and billing
     * setup comes last so its callbacks find the views ready.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        tvTitleSetting.text = "Settings"
        basicDetailPresenter = SplashPresenter(this)
        basicDetailPresenter.basicDetail()
        tv_version_name.text = "Version 1.0.12"

        // Users who signed in through a social login have no change-password row.
        if (SharedPref.getInstance().getBoolean("social_login")) {
            relative_change_password.visibility = View.GONE
        } else {
            relative_change_password.visibility = View.VISIBLE

        }
        onClicks()

        listPopupWindow = ListPopupWindow(this)
        mPresenter = SetFrequencyPresenter(this)
        // Shows the cached frequency until a change succeeds in onSuccessChangeFrequency.
        tv_reminder_value.text =
            SharedPref.getInstance().getString("card_frequency")

        // Any exception from JSON parsing or from the !! on a null date is swallowed. onResume
        // runs after onCreate and overwrites this label in either case.
        try {
            userDetails = Gson().fromJson(
                SharedPref.getInstance().getString("user_data"),
                SignUpData::class.java
            )
            tv_endDateSubscription_sub.setText(
                resources.getString(R.string.free_trial_expires_on) + ": " + SharedPref.getInstance().getString(
                    "subscriptionDate"
                )!!
            )
        } catch (e: Exception) {
        }

        setUpBillingClientSetting()


    }

    /**
     * Every registered view goes to onClick below, which dispatches on the view id.
     */
    fun onClicks() {
        iv_backSetting.setOnClickListener(this)
        tv_rate_on_play.setOnClickListener(this)
        tv_term_condition.setOnClickListener(this)
        tv_privacy_polivy.setOnClickListener(this)
        tv_change_password.setOnClickListener(this)
        relative_reminder_frequency.setOnClickListener(this)
        btn_Subscriptions.setOnClickListener(this)
    }

    /**
     * The !! assumes the click framework always passes the tapped view.
     */
    override fun onClick(v: View?) {

        when (v!!.id) {
            R.id.tv_rate_on_play -> {
                // The URL is whatever onSuccessFullGetDetails last stored under RATE_ON_GOOGLE.
                // The same applies to the other two link rows.
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                        SharedPref.getInstance()
                            .getString(AppConstants.RATE_ON_GOOGLE).toString()
                    )
                )
                startActivity(intent)
            }
            R.id.tv_term_condition -> {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                        SharedPref.getInstance()
                            .getString(AppConstants.TERM_CONDITIONS).toString()
                    )
                )
                startActivity(intent)
            }
            R.id.tv_change_password -> {
                startActivity(Intent(applicationContext, ChangePasswordActivity::class.java))
            }

            R.id.tv_privacy_polivy -> {
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(
                        SharedPref.getInstance()
                            .getString(AppConstants.PRIVACY_POLICY).toString()
                    )
                )
                startActivity(intent)
            }
            R.id.relative_reminder_frequency -> {
                // The option labels themselves are sent as the card_frequency value and later
                // shown back from the server response.
                val Months = ArrayList<String>()
                Months.add("2 Weeks")
                Months.add("1 Month")
                listPopupWindow.setAnchorView(findViewById(R.id.relative_reminder_frequency))
                val adapter = ArrayAdapter(this, R.layout.drp_dwn_item, Months)
                listPopupWindow.setAdapter(adapter)
                listPopupWindow.setOnItemClickListener(AdapterView.OnItemClickListener { parent, view, position, id ->
                    val userParams = HashMap<String, String>()
                    // Position 0 sends "2 Weeks" and position 1 sends "1 Month". With only two
                    // items no other position is produced, so the else branch would only clear the
                    // label and send empty params.
                    when (position) {
                        0 -> {
                            userParams["card_frequency"] = Months[0]
                        }
                        1 -> {
                            userParams["card_frequency"] = Months[1]
                        }

                        else -> {
                            tv_reminder_value.text = ""
                        }
                    }

                    // The label is not updated here; it changes only when onSuccessChangeFrequency
                    // receives the server reply.
                    mPresenter.changeFrequency_for_setting(userParams)
                    listPopupWindow.dismiss()

                })
                listPopupWindow.show()
            }
            R.id.btn_Subscriptions -> {
                // This value is used only in the log line.
                val date: String =
                    SharedPref.getInstance().getString("subscriptionDate")!!
                Log.e(
                    "getdateasdfasdfasdf",
                    "- " + date + " current date " + CommonMethods.currentDate + " current millis " + System.currentTimeMillis()
                )
                // A purchase is offered only under the same compareDates result that makes the
                // button visible in onResume.
                if (CommonMethods.compareDates(
                        CommonMethods.currentDate.toString(),
                        SharedPref.getInstance().getString("subscriptionDate")!!
                    )
                ) {
                    // A non-null skuDetails means the query succeeded. The billing flow is
                    // launched for each cached entry whose sku is "com.monthly".
                    if (skuDetails != null) {
                        for (skuDetail in skuDetailsLis) {
                            if (skuDetail.sku == "com.monthly") {
                                val billingFlowParams = BillingFlowParams.newBuilder()
                                    .setSkuDetails(skuDetail)
                                    .build()

                                billingClient.launchBillingFlow(
                                    this, billingFlowParams
                                )
                            }
                        }
                    }
                }
            }
            R.id.iv_backSetting -> {
                onBackPressed()
            }
        }
    }

    /**
     * The server reply decides both the shown label and the cached "card_frequency".
     */
    override fun onSuccessChangeFrequency(response: ReminderFrequencyResponse) {
        CommonMethods.showToast(this, response.message)
        tv_reminder_value.text = response.data.card_frequency
        SharedPref.getInstance().setString("card_frequency", response.data.card_frequency)

    }

    /**
     * Stores a date 30 days ahead after the server accepts the subscription report.
     */
    override fun onSuccessfulSub(commonResponseModel: CommonResponse) {
        SharedPref.getInstance().setString(
            "subscriptionDate",
            CommonMethods.getDateAfter30DayFromCurrentDate()
        )
    }

    override fun showToast(message: String) {
        CommonMethods.showToast(this, message)
    }

    override fun showProgressBar() {
        CommonMethods.showBaseProgressDialog(this)
    }

    override fun hideProgressBar() {
        CommonMethods.hideBaseProgressDialog()
    }

    private fun setSub() {
        if (SharedPref.getInstance().getArrayList("subscription_LIST").isEmpty()) {

        }
    }

    /**
     * Receives the results of launchBillingFlow. Each purchase in the PURCHASED state goes to
     * handleConsumedPurchasesedSetting, pending ones are only logged, and error codes other than
     * USER_CANCELED fall through without action.
     */
    private val purchaseUpdateListener = PurchasesUpdatedListener { billingResult, purchases ->
        Log.v("TAG_INAPP", "billingResult responseCode : ${billingResult.responseCode}")
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    handleConsumedPurchasesedSetting(purchase, "0")
                } else {
                    Log.v("TAG_INAPP", "Purchase not completed, state : ${purchase.purchaseState}")
                }
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            Log.v("TAG_INAPP", "Cancelling the purchase flow.")
        }
    }


    /**
     * The library requires pending-purchase support to be enabled before build(). The listener set
     * here is where launchBillingFlow results are delivered.
     */
    private fun setUpBillingClientSetting() {
        billingClient = BillingClient.newBuilder(this)
            .setListener(purchaseUpdateListener)
            .enablePendingPurchases()
            .build()
        startConnectionSetting()
    }

    /**
     * Products are queried only when setup returns OK. A disconnect is only logged and not
     * retried, so the cached details stay empty until the activity is created again.
     */
    private fun startConnectionSetting() {

        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready; load the available subscriptions.
                    Log.v("TAG_INAPP", "Setup Billing Done")
                    queryAvailableProductsSetting()
                }
            }

            override fun onBillingServiceDisconnected() {
                Log.v("TAG_INAPP", "Billing client Disconnected")
            }
        })
    }

    /**
     * Asks only for the "com.monthly" subscription product.
     */
    private fun queryAvailableProductsSetting() {
        val skuList = ArrayList<String>()
        skuList.add("com.monthly")
        val params = SkuDetailsParams.newBuilder()
        params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS)


        billingClient.querySkuDetailsAsync(params.build()) { billingResult, skuDetailsList ->
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null && skuDetailsList.isNotEmpty()) {
                skuDetailsLis = skuDetailsList

                for (skuDetails in skuDetailsList) {
                    Log.v("TAG_INAPP", "skuDetailsList : ${skuDetailsList}")
                    val amount: String = skuDetails.price
                    // Extract the numeric amount from the localized price text
                    val pattern: Pattern = Pattern.compile("(\\d+(?:\\.\\d+))")
                    val matcher: Matcher = pattern.matcher(amount)
                    var formattedPrice = ""
                    while (matcher.find()) {
                        println(String.format("%.2f", matcher.group(1).toDouble()))

                        formattedPrice = String.format(
                            "%.2f", matcher.group(1).toDouble()
                        )

                    }
                    // With more than one SKU, the amount of the last one in the list is kept.
                    subcription_amt = formattedPrice
                    updateUISetting(skuDetails)
                }
            } else {
                btn_Subscriptions.text = resources.getString(R.string.no_subsription_available)
                btn_Subscriptions.isEnabled = false
                Log.v("TAG_INAPP", "skuDetailsList : Billing Client not ready ${skuDetailsList}")
            }
        }
    }

    /**
     * Ignores null, so a previously cached SKU is kept.
     */
    private fun updateUISetting(skuDetails: SkuDetails?) {
        if (skuDetails != null) {
            this.skuDetails = skuDetails

        }
    }

    /**
     * While apiHit is true, the trial is marked expired and the subscription date is moved 30 days
     * ahead before the order is reported, so the next onResume shows the subscription texts.
     * Consumption runs whether or not apiHit is set.
     */
    private fun handleConsumedPurchasesedSetting(purchase: Purchase, getId: String) {
        Log.d("TAG_INAPP", "handleConsumablePurchasesAsync foreach it is $purchase")
        val consumeParams =
            ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken)
                .build()
        if (apiHit) {
            SharedPref.getInstance().setBoolean("free_trial_expired", true)
            SharedPref.getInstance().setString(
                "subscriptionDate",
                CommonMethods.getDateAfter30DayFromCurrentDate()
            )
            subscriptionApiSetting(
                purchase.orderId.toString(),
                subcription_amt,
                "",
                "",
                ""
            )

        }

        // The consume result is only logged; nothing is retried or granted on failure.
        billingClient?.let {
            it.consumeAsync(
                consumeParams
            ) { billingResult, outToken ->
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    Log.d(
                        "TAG_INAPP",
                        " Update the appropriate tables/databases to grant user the items"
                    )

                } else {
                    Log.w("TAG_INAPP", billingResult.debugMessage)
                }
            }

        }


    }

    /**
     * Builds the report from orderId and amount, with subscription_type fixed to "1". expiry_date
     * comes from the same 30-day helper as the locally stored date, and the reply arrives at
     * onSuccessfulSub.
     */
    private fun subscriptionApiSetting(
        orderId: String, amount: String, purchaseToken: String, packageName: String,
        productId: String
    ) {
        val userParams = HashMap<String, String>()
        userParams["transaction_id"] = orderId
        userParams["amount"] = amount
        userParams["subscription_type"] = "1"
        userParams["expiry_date"] = CommonMethods.getDateAfter30DayFromCurrentDate()
        mPresenter.subscriptionBuy(userParams)
    }

    /**
     * Repeats the onResume status logic because this reply can arrive after onResume has already
     * run. If converting days or any later step throws, the exception is printed and the link URLs
     * below are not stored for that response.
     */
    override fun onSuccessFullGetDetails(response: SplashModel) {
        try {
            SharedPref.getInstance().setInt("subscriptionDay", response.days.toInt())
            if (SharedPref.getInstance()
                    .getString("subscriptionDate")!!.length > 0 && !SharedPref.getInstance()
                    .getBoolean("free_trial_expired")
            ) {
                if (CommonMethods.compareDates(
                        CommonMethods.currentDate.toString(),
                        SharedPref.getInstance().getString("subscriptionDate")!!
                    )
                ) {
                    btn_Subscriptions.visibility = View.VISIBLE
                    tv_endDateSubscription_sub.text =
                        resources.getString(R.string.free_trial_expires_on) + CommonMethods.convertDateFormat(
                            SharedPref.getInstance().getString("subscriptionDate")
                        )
                } else {
                    btn_Subscriptions.isEnabled = false
                    tv_endDateSubscription_sub.text =
                        resources.getString(R.string.free_trial_expires_on) + CommonMethods.convertDateFormat(
                            SharedPref.getInstance().getString("subscriptionDate")
                        )
                }
            } else {
                if (CommonMethods.compareDates(
                        CommonMethods.currentDate.toString(),
                        SharedPref.getInstance().getString("subscriptionDate")!!
                    )
                ) {
                    btn_Subscriptions.visibility = View.VISIBLE
                    tv_endDateSubscription_sub.text =
                        resources.getString(R.string.subs_expires_on) + CommonMethods.convertDateFormat(
                            SharedPref.getInstance().getString("subscriptionDate")
                        )
                } else {
                    btn_Subscriptions.isEnabled = false
                    btn_Subscriptions.text = resources.getString(R.string.subs)
                    tv_endDateSubscription_sub.text =
                        resources.getString(R.string.subs_expires_on) + CommonMethods.convertDateFormat(
                            SharedPref.getInstance().getString("subscriptionDate")
                        )
                }
            }
            // These three URLs are the ones the link rows open in onClick.
            SharedPref.getInstance().setString(
                AppConstants.TERM_CONDITIONS,
                response.data.terms_conditions
            )
            SharedPref.getInstance().setString(
                AppConstants.PRIVACY_POLICY,
                response.data.privacy_policy
            )
            SharedPref.getInstance().setString(
                AppConstants.RATE_ON_GOOGLE,
                response.data.rate_on_google_store
            )
        } catch (e: Exception) {


            e.printStackTrace()

        }
    }

    /**
     * Starts false; onResume sets it and onDestroy clears it, which gates the server report of a
     * purchase.
     */
    var apiHit: Boolean = false


}
