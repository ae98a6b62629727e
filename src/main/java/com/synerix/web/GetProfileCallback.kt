/*
 * Turns the result of a profile request into exactly one call on GetProfileHandler: onSuccess with
 * the parsed body, or onError with a text. Retrofit calls either onResponse or onFailure once for
 * each enqueued call. Error text comes from one of three places: a 2xx body whose success flag is
 * false, a non-2xx error body parsed with Gson into the same model, or a transport failure.
 */
package com.synerix.web

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.synerix.fragment.profile.getProfileModel.GetProfileModel
import com.synerix.utils.CommonMethods
import com.synerix.web.handler.GetProfileHandler
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sends each outcome to one handler method; a 2xx reply without a body reaches onError.
 */
class GetProfileCallback constructor(
    private val handler: GetProfileHandler
) : Callback<GetProfileModel> {

    override fun onResponse(call: Call<GetProfileModel>, response: Response<GetProfileModel>) {
        if (response.isSuccessful && response.body() != null) {
            // The server's own flag decides the outcome, so a 200 reply with success false still
            // goes to onError with its message.
            if (response.body()!!.success) {
                handler.onSuccess(response.body()!!)

            } else {
                handler.onError(response.body()!!.message)
            }
        } else {
            if (response.errorBody() != null) {
                try {
                    // Gson returns null for an empty error body, so the handler then gets an empty
                    // string. The error body is a one-shot stream and is read only here.
                    val errorResponse: GetProfileModel? = Gson().fromJson(
                        response.errorBody()!!.charStream(),
                        object : TypeToken<GetProfileModel>() {}.type
                    )
                    Log.e("errorBody: ", errorResponse?.message.toString())
                    handler.onError(errorResponse?.message ?: "")
                } catch (e: Exception) {
                    Log.e("errorBody: ", e.message.toString())
                    // When the error body is not valid JSON for this model, Gson throws, and the
                    // exception's localized text goes to the handler instead of a server message.
                    handler.onError(e.localizedMessage!!.toString())
                }
            } else handler.onError("")
        }
    }

    override fun onFailure(call: Call<GetProfileModel>, t: Throwable) {
        // No usable HTTP reply exists here. The handler gets the string form of
        // CommonMethods.phoneIsOnline(), and the throwable's message is only logged.
        handler.onError(CommonMethods.phoneIsOnline().toString())
        CommonMethods.logPrint("get_profile- ${t.message}")
    }
}
