/*
 * An immutable holder for one user's profile, covering account, device, location and contact
 * fields.
 */
package com.synerix.fragment.profile.getProfileModel

/**
 * Fields typed Any accept any non-null value and must be cast or checked before use. As a data
 * class it gets equals, hashCode, toString and copy over all of its properties.
 */
data class GetProfileData(
    val address_id: Any,
    val country_code: Any,
    val created_at: String,
    val deleted_at: Any,
    val device_token: String,
    val device_type: String,
    val email: String,
    val fax: String,
    val first_name: String,
    val geolocation: Any,
    val id: Int,
    val image: Any,
    val is_profile_updated: Boolean,
    val last_name: String,
    val lat: String,
    val lng: String,
    val mobile: Any,
    val notifications: String,
    val updated_at: String,
    val user_type: String,
    val note : String,
    val company_name : String,
    val department : String,
    val keyword : String,
    val title : String,
    val phone_number : String,
    val website : String,
    val linkedin : String,
    val twitter : String,
    val instagram : String,
    val facebook : String,
)
