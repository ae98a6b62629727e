/*
 * Holds one page of a paginated location response: the items in data, page numbers, navigation
 * URLs and links, plus a status code, success flag and message.
 */
package com.synerix.fragment.location.locationModel

data class LocationModel(
    val current_page: Int,
    val `data`: List<LocationData>,
    val first_page_url: String,
    val from: Int,
    val last_page: Int,
    val last_page_url: String,
    val links: List<LocationLink>,
    val message: String,
    val next_page_url: Any,
    val path: String,
    val per_page: Int,
    val prev_page_url: Any,
    val status: Int,
    val success: Boolean,
    val to: Int,
    val total: Int
)
