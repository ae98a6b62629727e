/*
 * Immutable address record in which every field is a non-null string except the integer id, so
 * each value must be supplied on construction.
 */
package com.synerix.fragment.addCard.updateCardModel

data class UpdateCardAddress(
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
