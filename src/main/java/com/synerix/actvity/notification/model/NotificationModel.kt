/*
 * Wraps the notification list together with a status code, a success flag and message text.
 */
package com.synerix.actvity.notification.model

data class NotificationModel(
    val data: List<NotificationData>,
    val message: String,
    val status: Int,
    val success: Boolean
)
