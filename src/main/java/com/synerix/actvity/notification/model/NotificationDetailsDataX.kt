/*
 * Nested payload of a NotificationData, carrying its own message, numeric type and user id.
 */
package com.synerix.actvity.notification.model

data class NotificationDetailsDataX(
    val message: String,
    val type: Int,
    val user_id: Int
)
