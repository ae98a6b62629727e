// Stand-in for Google Play Billing's BillingClient (com.android.billingclient), a store that cannot
// be reached here. It connects, prices every asked SKU from the system property
// synerix.billing.price (default "$0.99"), and sells nothing: each purchase flow answers
// USER_CANCELED with no purchase. Answers come on the main thread, as the store's do.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

import org.json.JSONObject

class BillingClient private constructor(private val purchasesListener: PurchasesUpdatedListener?) {
    private val main = Handler(Looper.getMainLooper())

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
        const val ITEM_NOT_OWNED = 8
    }

    object SkuType {
        const val SUBS = "subs"
    }

    class Builder internal constructor() {
        private var listener: PurchasesUpdatedListener? = null

        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }

        fun enablePendingPurchases() = this

        fun build() = BillingClient(listener)
    }

    fun startConnection(listener: BillingClientStateListener) {
        main.post { listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK, "")) }
    }

    /** Drops the answers not yet delivered. */
    fun endConnection() {
        main.removeCallbacksAndMessages(null)
    }

    fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        val price = System.getProperty("synerix.billing.price", "$0.99")
        val details = params.skusList.map {
            SkuDetails(JSONObject().put("productId", it).put("type", params.skuType).put("price", price).toString())
        }
        main.post { listener.onSkuDetailsResponse(BillingResult(BillingResponseCode.OK, ""), details.toMutableList()) }
    }

    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        main.post {
            purchasesListener?.onPurchasesUpdated(
                BillingResult(BillingResponseCode.USER_CANCELED, "No purchase can be made here"), null
            )
        }
        return BillingResult(BillingResponseCode.OK, "")
    }

    /** This store never sold anything, so it owns no purchase to consume. */
    fun consumeAsync(params: ConsumeParams, listener: ConsumeResponseListener) {
        main.post {
            listener.onConsumeResponse(
                BillingResult(BillingResponseCode.ITEM_NOT_OWNED, "No purchase has this token"), params.purchaseToken
            )
        }
    }

    companion object {
        @JvmStatic
        fun newBuilder(context: Context) = Builder()
    }
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?)
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)

    fun onBillingServiceDisconnected()
}

fun interface SkuDetailsResponseListener {
    fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>?)
}

fun interface ConsumeResponseListener {
    fun onConsumeResponse(billingResult: BillingResult, purchaseToken: String)
}
