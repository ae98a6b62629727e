/*
 * Fetches notifications through the shared WebServices instance and gives them to the view. It
 * follows the same show, call, hide and deliver order as the delete presenter.
 */
package com.synerix.actvity.notification.presenter

import com.synerix.actvity.notification.model.NotificationModel
import com.synerix.actvity.notification.view.Notificationiew
import com.synerix.web.WebServices
import com.synerix.web.handler.NotificationHandler

class NotificationPrsenter(var view:Notificationiew): NotificationPrsenterHandler {
    override fun get_notification() {
        view.showProgressBar()
        // The request carries no parameters, and the handler receives either a NotificationModel
        // or an error message.
        WebServices.mInstance.get_notification(object :NotificationHandler{
            override fun onSuccess(response: NotificationModel) {
                // Progress is hidden first in both callbacks, so the bar is dismissed whichever
                // one runs.
                view.hideProgressBar()
                view.onSuccess(response)
            }

            override fun onError(message: String) {
                view.hideProgressBar()
                view.showToast(message)
            }
        })
    }
}
