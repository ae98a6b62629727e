package com.synerix.web

import com.google.gson.reflect.TypeToken
import com.synerix.actvity.setting.model.ReminderFrequencyResponse

/**
     * Gson [TypeToken] for parsing [ReminderFrequencyResponse] error bodies
     * of the reminder-frequency request made from the settings screen.
     */
    class ChangeReminderFrequencyForSettingResponseType : TypeToken<ReminderFrequencyResponse?>()
