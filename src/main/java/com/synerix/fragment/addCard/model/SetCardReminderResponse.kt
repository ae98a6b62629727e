/*
 * Carries exactly one Data record, not a list, alongside message, integer status and success flag.
 */
package com.synerix.fragment.addCard.model

data class SetCardReminderResponse(
	val data: Data,
	val message: String,
	val status: Int,
	val success: Boolean
)
