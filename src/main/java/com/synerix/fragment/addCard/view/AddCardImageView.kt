/*
 * Screen callback for an AddCardImageResponse, on top of BaseView's progress and toast hooks.
 */
package com.synerix.fragment.addCard.view

import com.synerix.fragment.addCard.model.AddCardImageResponse
import com.synerix.utils.BaseView

interface AddCardImageView :BaseView{
    fun onSuccess(response: AddCardImageResponse)
}
