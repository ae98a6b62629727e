/*
 * Holds integer ids for itself, a user and a contact; reminder, creation and update dates stay
 * plain strings.
 */
package com.synerix.fragment.addCard.model

data class Data(
	val contact_id: Int,
	val created_at: String,
	val id: Int,
	val reminder_date: String,
	val updated_at: String,
	val user_id: Int
)
