/*
 * Handles the reply to a forgot-password call, typed as the shared CommonResponse, and forwards it
 * to a CommonHandler. A 2xx body with success set goes to onSuccessFullForgot, and any other
 * outcome goes to onError.
 */
package com.synerix.web

import android.util.Log
import com.google.gson.Gson
import com.synerix.utils.CommonMethods
import com.synerix.utils.CommonResponse
import com.synerix.web.handler.CommonHandler
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ForgotPasswordCallback(private val handler: CommonHandler) :
    Callback<CommonResponse> {

    override fun onResponse(call: Call<CommonResponse>, response: Response<CommonResponse>) {
        if (response.isSuccessful()&& response.body() != null) {
            if (response.body()!!.success) {
                handler.onSuccessFullForgot(response.body()!!)
            } else handler.onError(response.body()!!.message)
        } else {
            response.errorBody()?.let {
                try {
                    // The error body is parsed as CommonResponse through ForgotPasswordResType's
                    // Type, so any JSON message field becomes the error text.
                    val type = ForgotPasswordResType().type
                    val errorResponse: CommonResponse? = Gson().fromJson(it.charStream(), type)
                    Log.e("errorBody: ", errorResponse?.message.toString())
                    handler.onError(errorResponse?.message ?: "")
                } catch (e: Exception) {
                    Log.e("errorBody: ", e.message.toString())
                    // If localizedMessage is null, Kotlin's toString() on it passes the text
                    // "null" to onError.
                    handler.onError(e.localizedMessage.toString())
                }
            } ?: handler.onError("")
        }
    }

    override fun onFailure(call: Call<CommonResponse>, t: Throwable) {
        // Only the failure's message is logged, while onError gets the phoneIsOnline() result as
        // text.
        handler.onError(CommonMethods.phoneIsOnline().toString())
        CommonMethods.logPrint("login- " + t.message)
    }
}
