/*
 * Holds one card's contact, company, social-link, address and location details as a single
 * immutable value, with every field required and none nullable.
 */
package com.synerix.fragment.addCard.cardDetailsModel

/**
 * Being a data class, equal field values give equal instances and copy() can replace single
 * fields; lat and lng are kept as strings, not numbers.
 */
data class CardDetailsData(
    val address: Address,
    val address_id: Int,
    val company: String,
    val country_code: String,
    val created_at: String,
    val department: String,
    val dob: String,
    val email: String,
    val fax: String,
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
    val user_id: Int,
    val website: String,
    val linkedin: String,
    val twitter: String,
    val instagram: String,
    val facebook: String,
    val address_line1_card: String,
    val address_line2_card: String,
    val city_card: String,
    val zip_card: String,
    val providence_card: String,
    val favorites_note: String
)
