/*
 * Response holding a message, a numeric status and a success flag.
 */
package com.synerix.fragment.myCards.addFavModel

data class FavCardModel(
    val message: String,
    val status: Int,
    val success: Boolean
)
