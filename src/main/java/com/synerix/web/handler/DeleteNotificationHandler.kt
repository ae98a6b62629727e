/*
 * Implementers get a DeleteNotificationModelClass through onSuccess, or an error message through
 * the inherited onError.
 */
package com.synerix.web.handler

import com.synerix.actvity.notification.notificationDeleteModel.DeleteNotificationModelClass

interface DeleteNotificationHandler : BaseHandler {
    fun onSuccess(response: DeleteNotificationModelClass)
}
