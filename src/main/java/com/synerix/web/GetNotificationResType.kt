/*
 * A Gson type token that captures NotificationModel for parsing notification error bodies.
 */
package com.synerix.web

import com.google.gson.reflect.TypeToken
import com.synerix.actvity.notification.model.NotificationModel

class GetNotificationResType : TypeToken<NotificationModel>()
