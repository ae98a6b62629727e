/*
 * Pairs a list of AddCardData entries with message, integer status and success flag.
 */
package com.synerix.fragment.addCard.model

data class AddCardModelClass(
    val data: List<AddCardData>,
    val message: String,
    val status: Int,
    val success: Boolean
)
