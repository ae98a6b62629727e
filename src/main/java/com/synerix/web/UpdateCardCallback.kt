/*
 * Maps the reply to a card-update request onto UpdateCardHandler. A 2xx body with success set goes
 * to onSuccess. Every other reply reaches onError with the body's message, the message from an
 * error body that Gson reads into UpdateCardModel, an exception's text, or "". When no reply
 * arrives, onFailure reports phoneIsOnline() as a string instead.
 */
package com.synerix.web

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.synerix.fragment.addCard.updateCardModel.UpdateCardModel
import com.synerix.utils.CommonMethods
import com.synerix.web.handler.UpdateCardHandler
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.lang.reflect.Type

class UpdateCardCallback(private val handler: UpdateCardHandler) :
    Callback<UpdateCardModel> {

    override fun onResponse(
        call: Call<UpdateCardModel>,
        response: Response<UpdateCardModel>,
    ) {
        val body = response.body()
        if (response.isSuccessful && body != null) {
            // success false in a 2xx body is treated as a failure and its message is passed
            // through untouched.
            if (body.success) handler.onSuccess(body) else handler.onError(body.message)
        } else {
            // A 2xx reply without a body has no error body either; it goes to onError with an
            // empty message.
            if (response.errorBody() != null) {
                try {
                    val errResponse: UpdateCardModel?
                    val gson = Gson()
                    val type: Type = object : TypeToken<UpdateCardModel?>() {}.type
                    // Gson returns null for an empty stream instead of throwing, which is why
                    // errResponse is nullable and read only through ?.
                    errResponse = gson.fromJson(response.errorBody()?.charStream(), type)
                    Log.e("errorBody: ", errResponse?.message.toString())
                    // A message that is null or empty becomes "".
                    handler.onError(if (!errResponse?.message.isNullOrEmpty()) errResponse?.message.toString() else "")
                } catch (e: java.lang.Exception) {
                    Log.e("errorBody: ", e.message.toString())
                    handler.onError(e.localizedMessage!!.toString())
                }
            } else handler.onError("")

        }
    }

    override fun onFailure(call: Call<UpdateCardModel>, t: Throwable) {
        // The log line joins "update_card" and the message with no separator.
        handler.onError(CommonMethods.phoneIsOnline().toString())
        CommonMethods.logPrint("update_card" + t.message)
    }
}
