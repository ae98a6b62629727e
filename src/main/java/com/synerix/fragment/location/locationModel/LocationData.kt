/*
 * Immutable record of one saved location and its contact details, with a nested LocationAddress;
 * as a data class it derives equals, hashCode, copy and toString from every constructor property.
 */
package com.synerix.fragment.location.locationModel

/**
 * Coordinates, distance and timestamps are held as String, so any arithmetic or date handling must
 * parse them first.
 */
data class LocationData(
    val address: LocationAddress,
    val address_id: Int,
    val company: String,
    val country_code: String,
    val created_at: String,
    val created_time: String,
    val department: String,
    val distance: String,
    val dob: String,
    val email: String,
    val first_name: String,
    val geolocation: String,
    val id: Int,
    val image: String,
    val is_favorite: Boolean,
    val label: String,
    val last_name: String,
    val lat: String,
    val lng: String,
    val note: String,
    val phone: String,
    val status: String,
    val title: String,
    val type: String,
    val updated_at: String,
    val updated_time: String,
    val user_id: Int,
    val website: String
)
