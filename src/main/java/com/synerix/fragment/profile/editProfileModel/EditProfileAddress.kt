/*
 * Profile address record in which coordinates, geolocation and timestamps are all text and only id
 * is numeric.
 */
package com.synerix.fragment.profile.editProfileModel

data class EditProfileAddress(
    val address: String,
    val address_line2: String,
    val city: String,
    val country: String,
    val created_at: String,
    val geolocation: String,
    val id: Int,
    val lat: String,
    val lng: String,
    val state: String,
    val updated_at: String,
    val zip_code: String
)
