/*
 * Holds one address from a card-detail reply, with coordinates kept as strings in lat and lng next
 * to a separate geolocation string.
 */
package com.synerix.fragment.addCard.cardDetailsModel

data class Address(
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
