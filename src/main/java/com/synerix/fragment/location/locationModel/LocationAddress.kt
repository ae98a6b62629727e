/*
 * Holds one stored address, with its latitude, longitude and timestamps kept as strings.
 */
package com.synerix.fragment.location.locationModel

data class LocationAddress(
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
