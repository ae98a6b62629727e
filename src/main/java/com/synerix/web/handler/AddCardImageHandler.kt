/*
 * Implementers get an AddCardImageResponse through onSuccess, or an error message through onError.
 */
package com.synerix.web.handler

import com.synerix.fragment.addCard.model.AddCardImageResponse

interface AddCardImageHandler : BaseHandler {
    fun onSuccess(response: AddCardImageResponse)
}
