/*
 * Implementers get a SetCardReminderResponse on success, or an error message through onError.
 */
package com.synerix.web.handler

import com.synerix.fragment.addCard.model.SetCardReminderResponse

interface SetCardReminderhandler: BaseHandler {
    fun onSuccessSetCardReminder(response: SetCardReminderResponse)
}
