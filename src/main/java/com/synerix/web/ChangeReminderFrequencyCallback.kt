/*
 * Reports a reminder-frequency change to ChangeReminderFrequencyHandler. A 2xx body with
 * success=true goes to onSuccessChangeRemindreFrequency, and everything else goes to onError. It
 * follows the same status-then-flag order as the other callbacks in this package. The error
 * message is taken with a single elvis rather than a nested let.
 */
package com.synerix.web

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.synerix.actvity.setting.model.ReminderFrequencyResponse
import com.synerix.utils.CommonMethods
import com.synerix.web.handler.ChangeReminderFrequencyHandler
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Routes reminder-frequency results to the handler. A 2xx whose body is null has no error body, so
 * it goes to onError with an empty message.
 */
class ChangeReminderFrequencyCallback(private val handler: ChangeReminderFrequencyHandler) :
    Callback<ReminderFrequencyResponse> {

    override fun onResponse(
        call: Call<ReminderFrequencyResponse>,
        response: Response<ReminderFrequencyResponse>
    ) {

        if (response.isSuccessful()&& response.body() != null) {
            if (response.body()!!.success) {
                handler.onSuccessChangeRemindreFrequency(response.body()!!)
            } else handler.onError(response.body()!!.message)
        } else {
            response.errorBody()?.let {
                try {
                    // The non-null TypeToken still lets Gson return null for an empty body, which
                    // is why errorResponse is declared nullable.
                    val type = object : TypeToken<ReminderFrequencyResponse>() {}.type
                    val errorResponse: ReminderFrequencyResponse? =
                        Gson().fromJson(it.charStream(), type)
                    Log.e("errorBody: ", errorResponse?.message.toString())
                    handler.onError(errorResponse?.message ?: "")
                } catch (e: Exception) {
                    Log.e("errorBody: ", e.message.toString())
                    // Without !!, an exception with no message gives the text "null" here instead
                    // of throwing.
                    handler.onError(e.localizedMessage.toString())
                }
            } ?: handler.onError("")
        }
    }

    override fun onFailure(call: Call<ReminderFrequencyResponse>, t: Throwable) {
        // Only the connectivity string reaches the handler. The throwable's message is logged.
        handler.onError(CommonMethods.phoneIsOnline().toString())
        CommonMethods.logPrint("changeFrequency- " + t.message)
    }
}
