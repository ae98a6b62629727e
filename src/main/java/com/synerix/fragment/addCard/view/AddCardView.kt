/*
 * Callbacks for the add-card screen, one for each kind of server result: a saved card, a set
 * reminder and returned image data, alongside BaseView's progress and toast hooks.
 */
package com.synerix.fragment.addCard.view

import com.synerix.fragment.addCard.model.AddCardImageResponse
import com.synerix.fragment.addCard.model.AddCardModelClass
import com.synerix.fragment.addCard.model.SetCardReminderResponse
import com.synerix.utils.BaseView

interface AddCardView :BaseView{
    fun onSuccessSetCardReminder(response: SetCardReminderResponse)
    fun onSuccess(response: AddCardModelClass)
    fun onSuccessfulImageData(response: AddCardImageResponse)
}
