/*
 * Implementers get an AddCardModelClass through onSuccess, or a message through BaseHandler's
 * onError.
 */
package com.synerix.web.handler

import com.synerix.fragment.addCard.model.AddCardModelClass

interface AddCardHandler: BaseHandler  {
    fun onSuccess(response: AddCardModelClass)
}
