/*
 * Wraps a list of AddCardImage entries with message, integer status and success flag.
 */
package com.synerix.fragment.addCard.model

data class AddCardImageResponse(
	val data: List<AddCardImage>,
	val message: String,
	val status: Int,
	val success: Boolean
)
