/*
 * Holds one card record as immutable non-null properties, keeping dates and coordinates as strings
 * beside a nested Address.
 */
package com.synerix.fragment.library.model

/**
 * Being a data class, it compares and copies by all thirty properties; image is typed Any, so
 * callers must check its type.
 */
data class MyCardsData(
    val address: Address,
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
    val website: String,
    val reminder_date: String,
    val address_line1_card: String,
    val address_line2_card: String,
    val city_card: String,
    val zip_card: String
)
