/*
 * Implementers get a ReminderFrequencyResponse on success, or an error message through the
 * inherited onError.
 */
package com.synerix.web.handler

import com.synerix.actvity.setting.model.ReminderFrequencyResponse

interface ChangeReminderFrequencyHandler : BaseHandler {
    fun onSuccessChangeRemindreFrequency(response: ReminderFrequencyResponse)
}
