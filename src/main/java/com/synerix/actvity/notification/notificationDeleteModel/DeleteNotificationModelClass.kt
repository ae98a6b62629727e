/*
 * Holds the reply to a notification delete: a data string and a success flag.
 */
package com.synerix.actvity.notification.notificationDeleteModel

data class DeleteNotificationModelClass(val data: String, val success: Boolean)
