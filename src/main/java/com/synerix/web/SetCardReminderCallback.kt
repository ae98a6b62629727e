/*
 * Passes the outcome of setting a card reminder to SetCardReminderhandler:
 * onSuccessSetCardReminder for a body flagged successful, onError otherwise. HTTP status and the
 * body's success flag are both checked, so a 200 reply with success false still ends in onError. A
 * non-2xx reply's error body is parsed with Gson as SetCardReminderResponse to get a message.
 * Transport failures send the string form of CommonMethods.phoneIsOnline().
 */
package com.synerix.web

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.synerix.fragment.addCard.model.SetCardReminderResponse
import com.synerix.utils.CommonMethods
import com.synerix.web.handler.SetCardReminderhandler
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Reports the reminder call's outcome; a 2xx reply without a body reaches onError.
 */
class SetCardReminderCallback constructor(
    private val reminderhandler: SetCardReminderhandler
) : Callback<SetCardReminderResponse> {

    /**
     * Decides the outcome first by HTTP status and then by the success flag the server puts in the
     * body.
     */
    override fun onResponse(
        call: Call<SetCardReminderResponse>,
        response: Response<SetCardReminderResponse>
    ) {
        // isSuccessful spans status codes 200 to 299. A missing body falls through to the error
        // branch.
        if (response.isSuccessful && response.body() != null) {
            if (response.body()!!.success) {
                reminderhandler.onSuccessSetCardReminder(response.body()!!)

            } else {
                // The reminder was refused inside a 2xx reply, so its message goes to onError.
                reminderhandler.onError(response.body()!!.message)
            }
        } else {
            // A 2xx reply with no body has no error body, and so it reaches the empty-string
            // branch.
            if (response.errorBody() != null) {
                try {
                    // For example, a 400 whose error body is JSON with a message field forwards
                    // that message. Gson returns null for an empty body, which gives an empty
                    // string.
                    val errorResponse: SetCardReminderResponse? = Gson().fromJson(
                        response.errorBody()!!.charStream(),
                        object : TypeToken<SetCardReminderResponse>() {}.type
                    )
                    Log.e("errorBody: ", errorResponse?.message.toString())
                    reminderhandler.onError(errorResponse?.message ?: "")
                } catch (e: Exception) {
                    Log.e("errorBody: ", e.message.toString())
                    // A malformed error body ends here with the exception's localized message.
                    reminderhandler.onError(e.localizedMessage!!.toString())
                }
            } else reminderhandler.onError("")
        }
    }

    override fun onFailure(call: Call<SetCardReminderResponse>, t: Throwable) {
        // The request failed before a usable response arrived. The cause is written to the log
        // only, after the handler call.
        reminderhandler.onError(CommonMethods.phoneIsOnline().toString())
        CommonMethods.logPrint("setcardReminder- ${t.message}")
    }
}
