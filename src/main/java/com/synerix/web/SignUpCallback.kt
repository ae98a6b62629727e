/*
 * Converts a sign-up request's result into one call on SignUpHandler: oNSuccessFullySignUp for a
 * body reporting success, onError for the rest. A 2xx body with success false forwards its
 * message. A non-2xx error body is parsed with Gson as SignUpModel for a message. A transport
 * failure sends the phone's online state from CommonMethods.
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
 * Reports a sign-up outcome; a 2xx reply with no body reaches onError.
 */
class SignUpCallback constructor(
    private val handler: SignUpHandler
) : Callback<SignUpModel> {

    override fun onResponse(call: Call<SignUpModel>, response: Response<SignUpModel>) {
        // Status 200 to 299 plus a non-null body is needed before the !! calls below.
        if (response.isSuccessful && response.body() != null) {
            if (response.body()!!.success) {
                handler.oNSuccessFullySignUp(response.body()!!)

            } else {
                // The body's success flag can reject a sign-up even when the HTTP status is 2xx.
                handler.onError(response.body()!!.message)
            }
        } else {
            if (response.errorBody() != null) {
                try {
                    // The error body is read once as a stream. An empty body gives a null model
                    // and then an empty message.
                    val errorResponse: SignUpModel? = Gson().fromJson(
                        response.errorBody()!!.charStream(),
                        object : TypeToken<SignUpModel>() {}.type
                    )
                    Log.e("errorBody: ", errorResponse?.message.toString())
                    handler.onError(errorResponse?.message ?: "")
                } catch (e: Exception) {
                    Log.e("errorBody: ", e.message.toString())
                    // Gson throws on invalid JSON, and the exception's localized message is
                    // forwarded.
                    handler.onError(e.localizedMessage!!.toString())
                }
            } else handler.onError("")
        }
    }

    override fun onFailure(call: Call<SignUpModel>, t: Throwable) {
        // The throwable is not passed on. The handler gets the string form of phoneIsOnline().
        handler.onError(CommonMethods.phoneIsOnline().toString())
        CommonMethods.logPrint("signup- ${t.message}")
    }
}
