/*
 * Immutable user record carried as the data of SignUpModel, holding profile, device, location, QR
 * code and subscription fields.
 */
package com.synerix.fragment.signUp.model

/**
 * country_code and mobile are typed Any, so callers must check their runtime type before use.
 */
data class SignUpData(
        val country_code: Any,
        val created_at: String,
        val device_token: String,
        val device_type: String,
        val email: String,
        val first_name: String,
        val id: Int,
        val last_name: String,
        val lat: String,
        val lng: String,
        val mobile: Any,
        val updated_at: String,
        val qr_code: String,
        val card_frequency: String,
        val subscription_expiry_date: String
)
