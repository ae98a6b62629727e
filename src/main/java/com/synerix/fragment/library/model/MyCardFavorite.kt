/*
 * Immutable record for a contact card, with contact details, coordinates as text, status,
 * timestamps and a separate favorites note.
 */
package com.synerix.fragment.library.model

/**
 * As a data class, equality, hashCode, copy and toString cover all 25 non-null read-only
 * properties.
 */
data class MyCardFavorite(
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
    val favorites_note : String)
