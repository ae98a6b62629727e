/*
 * Screen side of deletion: onSuccess takes the reply, and BaseView supplies the progress and toast
 * calls.
 */
package com.synerix.actvity.notification.notificationDeleteView

import com.synerix.actvity.notification.notificationDeleteModel.DeleteNotificationModelClass
import com.synerix.utils.BaseView

interface DeleteNotificationView :BaseView{
    fun onSuccess(response: DeleteNotificationModelClass)
}
