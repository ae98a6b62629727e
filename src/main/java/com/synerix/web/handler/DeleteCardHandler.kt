/*
 * Implementers get a FavCardModel through onSuccessDeleteCard, the same type CardFavHandler
 * delivers.
 */
package com.synerix.web.handler

import com.synerix.fragment.myCards.addFavModel.FavCardModel

interface DeleteCardHandler : BaseHandler {
    fun onSuccessDeleteCard(response: FavCardModel)
}
