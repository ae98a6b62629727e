/*
 * Delivers a social sign-in result to SignUpHandler through onSuccessFullSocialSignIn, with every
 * other outcome sent to onError. A body whose success flag is false is an error even with a 2xx
 * status. Non-2xx error bodies are parsed by Gson into SignUpModel for their message. Transport
 * failures report the online state from CommonMethods instead of the exception text.
 */
package com.synerix.web

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.synerix.fragment.signUp.model.SignUpModel
import com.synerix.utils.CommonMethods
import com.synerix.web.handler.SignUpHandler
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Uses the social sign-in success method; a 2xx reply without a body reaches onError.
 */
class LoginSocialCallback constructor(
    private val handler: SignUpHandler
) : Callback<SignUpModel> {

    override fun onResponse(call: Call<SignUpModel>, response: Response<SignUpModel>) {
        // isSuccessful holds for codes 200 to 299. Checking the body for null first keeps the !!
        // dereferences below from throwing.
        if (response.isSuccessful && response.body() != null) {
            if (response.body()!!.success) {
                handler.onSuccessFullSocialSignIn(response.body()!!)

            } else {
                // The server's message is passed through as is when the body reports failure.
                handler.onError(response.body()!!.message)
            }
        } else {
            if (response.errorBody() != null) {
                try {
                    // A JSON error body supplies its message field. An empty body makes Gson
                    // return null, and the handler receives an empty string.
                    val errorResponse: SignUpModel? = Gson().fromJson(
                        response.errorBody()!!.charStream(),
                        object : TypeToken<SignUpModel>() {}.type
                    )
                    Log.e("errorBody: ", errorResponse?.message.toString())
                    handler.onError(errorResponse?.message ?: "")
                } catch (e: Exception) {
                    Log.e("errorBody: ", e.message.toString())
                    // A parse failure forwards the exception's localized message instead of a
                    // server message.
                    handler.onError(e.localizedMessage!!.toString())
                }
            } else handler.onError("")
        }
    }

    override fun onFailure(call: Call<SignUpModel>, t: Throwable) {
        // Called when no HTTP response could be processed. The handler gets the string form of
        // phoneIsOnline(), and the failure cause is only logged.
        handler.onError(CommonMethods.phoneIsOnline().toString())
        CommonMethods.logPrint("login- ${t.message}")
    }
}
