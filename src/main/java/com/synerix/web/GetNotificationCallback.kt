/*
 * Passes the result of a notification-list call to a NotificationHandler. A 2xx NotificationModel
 * body flagged success goes to onSuccess. A false flag, a non-2xx reply or a network failure goes
 * to onError. Non-2xx error bodies are parsed through GetNotificationResType so their message can
 * be passed on.
 */
package com.synerix.web

import android.util.Log
import com.google.gson.Gson
import com.synerix.actvity.notification.model.NotificationModel
import com.synerix.utils.CommonMethods
import com.synerix.web.handler.NotificationHandler
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetNotificationCallback(private val handler: NotificationHandler) :
    Callback<NotificationModel> {

    override fun onResponse(
        call: Call<NotificationModel>,
        response: Response<NotificationModel>
    ) {

        if (response.isSuccessful()&& response.body() != null) {
            if (response.body()!!.success) {
                handler.onSuccess(response.body()!!)
            } else handler.onError(response.body()!!.message)
        } else {
            // For example, a 500 reply whose JSON body carries a message field ends in onError
            // with that message.
            response.errorBody()?.let {
                try {
                    val type = GetNotificationResType().type
                    val errorResponse: NotificationModel? =
                        Gson().fromJson(it.charStream(), type)
                    Log.e("errorBody: ", errorResponse?.message.toString())
                    handler.onError(errorResponse?.message ?: "")
                } catch (e: Exception) {
                    Log.e("errorBody: ", e.message.toString())
                    handler.onError(e.localizedMessage.toString())
                }
            } ?: handler.onError("")
        }
    }

    override fun onFailure(call: Call<NotificationModel>, t: Throwable) {
        // onError receives the string form of phoneIsOnline(), not the Throwable's text, which is
        // only logged.
        handler.onError(CommonMethods.phoneIsOnline().toString())
        CommonMethods.logPrint("get_notification- " + t.message)
    }
}
