/*
 * Reports the outcome of a notification-delete call to a DeleteNotificationHandler. Unlike the
 * sibling callbacks, it takes the text for onError from the model's data field rather than a
 * message field. This holds both for a body whose success flag is false and for a parsed error
 * body. Transport failures send the phoneIsOnline() string.
 */
package com.synerix.web

import android.util.Log
import com.google.gson.Gson
import com.synerix.actvity.notification.notificationDeleteModel.DeleteNotificationModelClass
import com.synerix.utils.CommonMethods
import com.synerix.web.handler.DeleteNotificationHandler
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DeleteNotificationCallback(private val handler: DeleteNotificationHandler) :
    Callback<DeleteNotificationModelClass> {

    override fun onResponse(
        call: Call<DeleteNotificationModelClass>,
        response: Response<DeleteNotificationModelClass>
    ) {

        if (response.isSuccessful()&& response.body() != null) {
            if (response.body()!!.success) {
                handler.onSuccess(response.body()!!)
            } else handler.onError(response.body()!!.data)
        } else {
            response.errorBody()?.let {
                try {
                    val type = DeleteNotificationResType().type
                    val errorResponse: DeleteNotificationModelClass? =
                        Gson().fromJson(it.charStream(), type)
                    Log.e("errorBody: ", errorResponse?.data.toString())
                    // If Gson yields null, as it does for an empty error body, or data is null,
                    // onError receives an empty string.
                    handler.onError(errorResponse?.data ?: "")
                } catch (e: Exception) {
                    Log.e("errorBody: ", e.message.toString())
                    handler.onError(e.localizedMessage.toString())
                }
            } ?: handler.onError("")
        }
    }

    override fun onFailure(call: Call<DeleteNotificationModelClass>, t: Throwable) {
        // The failure Throwable is only logged, and the handler sees the string form of
        // phoneIsOnline() instead of t's message.
        handler.onError(CommonMethods.phoneIsOnline().toString())
        CommonMethods.logPrint("delete_notification- " + t.message)
    }
}
