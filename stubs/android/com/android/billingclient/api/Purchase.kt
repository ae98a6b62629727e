// Stand-in for Google Play Billing's answer types (BillingResult, SkuDetails, Purchase): SkuDetails
// and Purchase read their fields from the JSON they are made from ("productId", "price";
// "orderId", "purchaseToken", and "purchaseState" holding a Purchase.PurchaseState value).
package com.android.billingclient.api

import org.json.JSONObject

class BillingResult(val responseCode: Int, val debugMessage: String)

class SkuDetails(private val originalJson: String) {
    private val json = JSONObject(originalJson)

    val sku: String get() = json.optString("productId")

    val price: String get() = json.optString("price")

    override fun toString() = "SkuDetails: $originalJson"
}

class Purchase(private val originalJson: String, val signature: String) {
    private val json = JSONObject(originalJson)

    object PurchaseState {
        const val UNSPECIFIED_STATE = 0
        const val PURCHASED = 1
    }

    val purchaseState: Int get() = json.optInt("purchaseState", PurchaseState.UNSPECIFIED_STATE)

    val purchaseToken: String get() = json.optString("purchaseToken")

    val orderId: String? get() = if (json.has("orderId")) json.getString("orderId") else null

    override fun toString() = "Purchase: $originalJson"
}
