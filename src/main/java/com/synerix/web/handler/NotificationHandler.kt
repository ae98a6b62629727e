/*
 * Implementers get a NotificationModel through onSuccess, or an error message through onError.
 */
package com.synerix.web.handler

import com.synerix.actvity.notification.model.NotificationModel

interface NotificationHandler : BaseHandler {
    fun onSuccess(response: NotificationModel)
}
