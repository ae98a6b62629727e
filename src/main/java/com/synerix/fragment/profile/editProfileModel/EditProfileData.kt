/*
 * Holds one user's profile record: a nested address and its id, plus contact, device, location,
 * notification and timestamp fields, with lat and lng kept as strings.
 */
package com.synerix.fragment.profile.editProfileModel

/**
 * deleted_at and image are typed Any, so readers must check their type before use.
 */
data class EditProfileData(
    val address: EditProfileAddress,
    val address_id: Int,
    val country_code: String,
    val created_at: String,
    val deleted_at: Any,
    val device_token: String,
    val device_type: String,
    val email: String,
    val first_name: String,
    val geolocation: String,
    val id: Int,
    val image: Any,
    val is_profile_updated: Boolean,
    val last_name: String,
    val lat: String,
    val lng: String,
    val mobile: String,
    val notifications: String,
    val updated_at: String,
    val user_type: String
)
