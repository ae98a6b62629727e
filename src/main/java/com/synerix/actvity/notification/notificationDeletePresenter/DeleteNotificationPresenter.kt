/*
 * Sends a notification-delete request through the shared WebServices instance and passes the
 * outcome to the view. The progress bar is shown before the call and hidden in whichever callback
 * runs.
 */
package com.synerix.actvity.notification.notificationDeletePresenter

import com.synerix.actvity.notification.notificationDeleteModel.DeleteNotificationModelClass
import com.synerix.actvity.notification.notificationDeleteView.DeleteNotificationView
import com.synerix.web.WebServices
import com.synerix.web.handler.DeleteNotificationHandler

class DeleteNotificationPresenter(var view: DeleteNotificationView): DeleteNotificationPresenterHandler {
    /**
     * The hashMap goes to WebServices as is, so the caller must supply every request field.
     */
    override fun delete_notification(hashMap: HashMap<String, String>){
        view.showProgressBar()
        WebServices.mInstance.delete_notification(hashMap,object :DeleteNotificationHandler{
            override fun onSuccess(response: DeleteNotificationModelClass) {
                view.hideProgressBar()
                view.onSuccess(response)
            }

            // On failure the view gets only a toast with the message, and its onSuccess is not
            // called.
            override fun onError(message: String) {
                view.hideProgressBar()
                view.showToast(message)
            }
        })
    }
}
