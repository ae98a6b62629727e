/*
 * Reports a logout request's result to CommonHandler, using onSuccessFullLogout when the
 * CommonResponse body's success flag is true and onError for every other outcome. Error messages
 * come from the body when the status is 2xx, or from a non-2xx error body parsed by Gson into
 * CommonResponse. When the call fails without a usable response, the phone's online state is sent
 * instead of a server message.
 */
package com.synerix.web

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.synerix.utils.CommonMethods
import com.synerix.utils.CommonResponse
import com.synerix.web.handler.CommonHandler
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Logout replies use the shared response type; a 2xx reply with no body reaches onError.
 */
class LogoutCallback constructor(
    private val handler: CommonHandler
) : Callback<CommonResponse> {

    override fun onResponse(call: Call<CommonResponse>, response: Response<CommonResponse>) {
        if (response.isSuccessful && response.body() != null) {
            // Only a 2xx reply whose body also reports success counts as a completed logout.
            if (response.body()!!.success) {
                handler.onSuccessFullLogout(response.body()!!)

            } else {
                // A failed logout reported inside a 2xx body forwards the server's message.
                handler.onError(response.body()!!.message)
            }
        } else {
            if (response.errorBody() != null) {
                try {
                    // The one-shot error stream is parsed once here. A null result from an empty
                    // body becomes an empty message.
                    val errorResponse: CommonResponse? = Gson().fromJson(
                        response.errorBody()!!.charStream(),
                        object : TypeToken<CommonResponse>() {}.type
                    )
                    Log.e("errorBody: ", errorResponse?.message.toString())
                    handler.onError(errorResponse?.message ?: "")
                } catch (e: Exception) {
                    Log.e("errorBody: ", e.message.toString())
                    // Invalid JSON in the error body leads here, and the exception's localized
                    // text is forwarded.
                    handler.onError(e.localizedMessage!!.toString())
                }
            } else handler.onError("")
        }
    }

    override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
        // The handler receives phoneIsOnline() as a string, and the throwable's message goes only
        // to the log.
        handler.onError(CommonMethods.phoneIsOnline().toString())
        CommonMethods.logPrint("login- ${t.message}")
    }
}
