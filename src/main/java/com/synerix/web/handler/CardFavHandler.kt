/*
 * Implementers get a FavCardModel through onSuccess, or an error message through onError.
 */
package com.synerix.web.handler

import com.synerix.fragment.myCards.addFavModel.FavCardModel

public interface CardFavHandler : BaseHandler {
    fun onSuccess(response: FavCardModel)

}
