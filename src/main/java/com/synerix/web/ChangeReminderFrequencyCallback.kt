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
     * Retrofit callback for change-reminder-frequency API calls.
     */
    class ChangeReminderFrequencyCallback(
        private val handler: ChangeReminderFrequencyHandler,
    ) : Callback<ReminderFrequencyResponse> {
        /**
         * Only a 2xx reply with a body and a true success flag reaches the success method;
         * anything else calls onError.
         */
        override fun onResponse(
            call: Call<ReminderFrequencyResponse>,
            response: Response<ReminderFrequencyResponse>,
        ) {
            if (response.isSuccessful && response.body() != null) {
                if (response.body()!!.success) {
                    handler.onSuccessChangeRemindreFrequency(response.body()!!)
                } else {
                    handler.onError(response.body()!!.message)
                }
            } else {
                // A 2xx reply without a body arrives here with a null errorBody(), so the handler
                // is never told.
                response.errorBody()?.let {
                    try {
                        val type = object : TypeToken<ReminderFrequencyResponse?>() {}.type
                        // The error body is parsed with the same response model as success
                        // replies.
                        val errorResponse = Gson().fromJson<ReminderFrequencyResponse>(it.charStream(), type)
                        Log.e("errorBody: ", errorResponse?.message.toString())
                        // A missing message becomes an empty string passed to onError.
                        errorResponse?.message?.let { handler.onError(it) } ?: handler.onError("")
                    } catch (e: Exception) {
                        Log.e("errorBody: ", e.message.toString())
                        handler.onError(e.localizedMessage!!.toString())
                    }
                }
            }
        }

        /**
         * The handler receives phoneIsOnline() as text rather than the throwable, whose message is
         * only logged.
         */
        override fun onFailure(
            call: Call<ReminderFrequencyResponse>,
            t: Throwable,
        ) {
            handler.onError(CommonMethods.phoneIsOnline().toString())
            CommonMethods.logPrint("changeFrequency- " + t.message.toString())
        }
    }
