/*
 * Wraps a card-detail reply: the payload in data plus its status code, success flag and message.
 */
package com.synerix.fragment.addCard.cardDetailsModel

data class CardDetailModel(
    val `data`: CardDetailsData,
    val message: String,
    val status: Int,
    val success: Boolean
)
