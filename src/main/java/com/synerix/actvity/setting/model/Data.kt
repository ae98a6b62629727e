/*
 * Holds a profile record as read-only values: contact details, social links, location, device and
 * card settings, and timestamps, with coordinates kept as text.
 */
package com.synerix.actvity.setting.model

/**
 * No property is nullable; card_type, deleted_at, image and mobile are typed Any, so readers must
 * check their runtime type before using them.
 */
data class Data(
    val address_id: Int,
    val card_frequency: String,
    val card_type: Any,
    val card_visibility: Boolean,
    val company_name: String,
    val country_code: String,
    val created_at: String,
    val deleted_at: Any,
    val department: String,
    val device_token: String,
    val device_type: String,
    val email: String,
    val facebook: String,
    val first_name: String,
    val geolocation: String,
    val id: Int,
    val image: Any,
    val instagram: String,
    val is_profile_updated: Boolean,
    val keyword: String,
    val last_name: String,
    val lat: String,
    val linkedin: String,
    val lng: String,
    val mobile: Any,
    val note: String,
    val notifications: String,
    val phone_number: String,
    val qr_code: String,
    val title: String,
    val twitter: String,
    val updated_at: String,
    val user_type: String,
    val website: String
)
