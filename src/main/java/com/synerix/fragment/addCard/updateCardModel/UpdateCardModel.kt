/*
 * Wraps one UpdateCardData with a message, numeric status and success flag.
 */
package com.synerix.fragment.addCard.updateCardModel

data class UpdateCardModel(
    val `data`: UpdateCardData,
    val message: String,
    val status: Int,
    val success: Boolean
)
