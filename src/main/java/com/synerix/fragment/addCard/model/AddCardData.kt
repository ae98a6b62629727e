/*
 * Immutable record of names, phone, email, company, title and status that nests a full
 * AddCardAddress alongside the numeric address_id.
 */
package com.synerix.fragment.addCard.model

/**
 * image is typed Any, so callers must check its runtime type before use; lat, lng and dates stay
 * strings.
 */
data class AddCardData(
    val address: AddCardAddress,
    val address_id: Int,
    val company: String,
    val country_code: String,
    val created_at: String,
    val department: String,
    val dob: String,
    val email: String,
    val first_name: String,
    val geolocation: String,
    val id: Int,
    val image: Any,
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
    val user_id: Int,
    val website: String
)
