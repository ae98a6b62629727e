/*
 * Implementers get a CardDetailModel through onSuccess, or an error message through onError.
 */
package com.synerix.web.handler

import com.synerix.fragment.addCard.cardDetailsModel.CardDetailModel

interface CardDetailHandler : BaseHandler {
    fun onSuccess(response: CardDetailModel)
}
