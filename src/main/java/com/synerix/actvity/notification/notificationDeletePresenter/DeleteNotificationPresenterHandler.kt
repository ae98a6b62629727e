/*
 * Contract for starting a notification deletion with request fields in a map.
 */
package com.synerix.actvity.notification.notificationDeletePresenter

interface DeleteNotificationPresenterHandler{
    fun delete_notification(hashMap: HashMap<String,String>)
}
