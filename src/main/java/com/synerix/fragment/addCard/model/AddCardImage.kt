/*
 * Holds eleven optional string properties; each defaults to null, so an instance can be built with
 * any subset of them present.
 */
package com.synerix.fragment.addCard.model

data class AddCardImage(
	val EMAIL: String? = null,
	val EXTRA: String? = null,
	val LOCATION: String? = null,
	val PERSON: String? = null,
	val PHONE: String? = null,
	val TITLE: String? = null,
	val URL: String? = null,
	val QUANTITY: String? = null,
	val ORGANIZATION: String? = null,
	val IP_ADDRESS: String? = null,
	val DATE_TIME: String? = null
)
