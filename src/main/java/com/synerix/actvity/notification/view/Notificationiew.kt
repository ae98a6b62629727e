/*
 * Receives fetched notifications, and BaseView supplies the progress and toast calls.
 */
package com.synerix.actvity.notification.view

import com.synerix.actvity.notification.model.NotificationModel
import com.synerix.utils.BaseView

interface Notificationiew :BaseView{
    fun onSuccess(response: NotificationModel)

}
