/*
 * Implementers get a MyCardsModelX on success, or an error message through onError.
 */
package com.synerix.web.handler

import com.synerix.fragment.library.model.MyCardsModelX

public interface MYCardsHandler : BaseHandler {
    fun onSuccessFullyGetCards(response: MyCardsModelX)
}
