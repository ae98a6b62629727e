/*
 * Reports the reply to a subscription-setting request to SubscriptionHandlerSetting. A 2xx body
 * with success set goes to onSuccessfulSubscriptionSetting. A body with success false, or an error
 * body parsed by Gson, goes to onError, and a status of 500 there is replaced by a fixed generic
 * message. Unlike the other callbacks, a reply with neither a usable body nor an error body calls
 * no handler method at all.
 */
package com.synerix.web

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.synerix.utils.CommonMethods
import com.synerix.utils.CommonResponse
import com.synerix.web.handler.SubscriptionHandlerSetting
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.lang.reflect.Type

class SubscriptionSettingCallback(val setting: SubscriptionHandlerSetting) : Callback<CommonResponse> {
    override fun onResponse(call: Call<CommonResponse>, response: Response<CommonResponse>) {
        val body = response.body()
        var message: String

        if (response.isSuccessful && body != null) {
            if (body.success) setting.onSuccessfulSubscriptionSetting(body)
            else {
                // For example, a body with success false, status 500 and message "db down" reports
                // "Something went wrong. Please try again later.". With status 400 it would report
                // "db down" as is.
                message = if (body.status == 500) "Something went wrong. Please try again later." else body.message
                setting.onError(message)
            }
        } else {
            val errorBody = response.errorBody()
            if (errorBody != null) {
                try {
                    val errResponse: CommonResponse?
                    val gson = Gson()
                    val type: Type = object : TypeToken<CommonResponse?>() {}.type
                    errResponse = gson.fromJson(errorBody.charStream(), type)
                    Log.e("errorBody: ", errResponse?.message.toString())
                    // An empty error body parses to null
                    message = if (errResponse == null || errResponse.status == 500) "Something went wrong. Please try again later." else	errResponse.message
                    setting.onError(message)
                } catch (e: java.lang.Exception) {
                    Log.e("errorBody: ", e.message.toString())
                    // Reached when Gson cannot parse the error stream or reading it fails; the
                    // exception's text is what the handler shows.
                    setting.onError(e.localizedMessage!!)
                }
            }
        }
    }

    override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
        // Falls back to "" when the throwable has no message. Unlike the other callbacks, no
        // phoneIsOnline() text is used here.
        setting.onError(t.message ?: "")
        CommonMethods.logPrint("subscriptionData- " + t.message)
    }
}
