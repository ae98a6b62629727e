/*
 * Holds one notification entry from a NotificationModel list, with its nested payload, seen flag
 * and timestamps.
 */
package com.synerix.actvity.notification.model

data class NotificationData(
    val created_at: String,
    val data: NotificationDetailsDataX,
    val id: Int,
    val is_seen: String,
    val message: String,
    val type: String,
    val updated_at: String,
    val user_id: Int
)
