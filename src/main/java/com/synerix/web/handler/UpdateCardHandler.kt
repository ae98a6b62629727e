/*
 * Implementers get an UpdateCardModel through onSuccess, or an error message through onError.
 */
package com.synerix.web.handler

import com.synerix.fragment.addCard.updateCardModel.UpdateCardModel

public interface UpdateCardHandler: BaseHandler {
    fun onSuccess(response: UpdateCardModel)

}
