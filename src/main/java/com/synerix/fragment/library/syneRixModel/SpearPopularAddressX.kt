/*
 * Holds the address nested inside SpearPopular as non-nullable properties, with latitude,
 * longitude and timestamps kept as strings.
 */
package com.synerix.fragment.library.syneRixModel

data class SpearPopularAddressX(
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
