package com.synerix.web

import com.google.gson.reflect.TypeToken
import com.synerix.actvity.notification.notificationDeleteModel.DeleteNotificationModelClass

/**
 * Lets Gson parse delete-notification error bodies into DeleteNotificationModelClass.
 */
class DeleteNotificationResType : TypeToken<DeleteNotificationModelClass>()
