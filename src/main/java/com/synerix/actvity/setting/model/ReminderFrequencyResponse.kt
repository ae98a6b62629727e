/*
 * Wraps one Data record with a status code, a success flag and a message.
 */
package com.synerix.actvity.setting.model

data class ReminderFrequencyResponse(
    val `data`: Data,
    val message: String,
    val status: Int,
    val success: Boolean
)
