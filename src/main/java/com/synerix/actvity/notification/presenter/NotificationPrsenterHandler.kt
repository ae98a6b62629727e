/*
 * Contract for requesting the current notifications, with no arguments.
 */
package com.synerix.actvity.notification.presenter

interface NotificationPrsenterHandler{
    fun get_notification()

}
