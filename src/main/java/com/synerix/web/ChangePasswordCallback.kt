/*
 * Maps each result of a change-password Retrofit call onto a ChangePasswordHandler. A 2xx body
 * with success set reaches onSuccess. Every other reply reaches onError with a server message or
 * empty text. A transport failure sends onError the string form of CommonMethods.phoneIsOnline().
 */
package com.synerix.web

import android.util.Log
import com.google.gson.Gson
import com.synerix.actvity.changePassword.model.ChangePasswordModelClass
import com.synerix.utils.CommonMethods
import com.synerix.web.handler.ChangePasswordHandler
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ChangePasswordCallback(private val handler: ChangePasswordHandler) :
    Callback<ChangePasswordModelClass> {

    override fun onResponse(
        call: Call<ChangePasswordModelClass>,
        response: Response<ChangePasswordModelClass>
    ) {

        // A 2xx reply with a null body skips to the else branch, where errorBody() is null for a
        // successful reply, so onError gets an empty string.
        if (response.isSuccessful()&& response.body() != null) {
            if (response.body()!!.success) {
                handler.onSuccess(response.body()!!)
            } else handler.onError(response.body()!!.message)
        } else {
            response.errorBody()?.let {
                try {
                    // The error JSON is parsed as the same model so its message field can be
                    // reused.
                    val type = ChangePasswordResType().type
                    val errorResponse: ChangePasswordModelClass? =
                        Gson().fromJson(it.charStream(), type)
                    Log.e("errorBody: ", errorResponse?.message.toString())
                    handler.onError(errorResponse?.message ?: "")
                } catch (e: Exception) {
                    Log.e("errorBody: ", e.message.toString())
                    handler.onError(e.localizedMessage.toString())
                }
            } ?: handler.onError("")
        }
    }

    override fun onFailure(call: Call<ChangePasswordModelClass>, t: Throwable) {
        handler.onError(CommonMethods.phoneIsOnline().toString())
        CommonMethods.logPrint("change_password- " + t.message)
    }
}
