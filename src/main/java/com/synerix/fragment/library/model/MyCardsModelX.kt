/*
 * Bundles the card list, favorites and recents with a status, success flag and message.
 */
package com.synerix.fragment.library.model

data class MyCardsModelX(
    val data: List<MyCardsData>,
    val favorite: List<MyCardFavorite>,
    val message: String,
    val recent: List<MyCardRecent>,
    val status: Int,
    val success: Boolean
)
