/*
 * Routes the result of an add-card-image upload to AddCardImageHandler. A 2xx reply with a body is
 * split on its success flag. For a non-2xx reply, the error body is read as JSON into
 * AddCardImageResponse so that its message can be passed on. A transport failure arrives in
 * onFailure instead. Every route except success reports through the one onError(String) method.
 */
package com.synerix.web

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.synerix.fragment.addCard.model.AddCardImageResponse
import com.synerix.utils.CommonMethods
import com.synerix.web.handler.AddCardImageHandler
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
     * Retrofit callback for add-card-image API calls.
     */
    class AddCardImageCallback(
        private val handler: AddCardImageHandler,
    ) : Callback<AddCardImageResponse> {
        override fun onResponse(
            call: Call<AddCardImageResponse>,
            response: Response<AddCardImageResponse>,
        ) {
            if (response.isSuccessful && response.body() != null) {
                if (response.body()!!.success) {
                    Log.e("11111", "dfasdfasdfas")
                    handler.onSuccess(response.body()!!)
                } else {
                    handler.onError(response.body()!!.message)
                }
            } else {
                // A 2xx reply without a body has no error body either; it goes to onError with an
                // empty message.
                response.errorBody()?.let {
                    try {
                        val type = object : TypeToken<AddCardImageResponse?>() {}.type
                        // Reading charStream consumes the one-shot error body. For a 500 reply
                        // with {"message":"Upload failed"}, the handler receives "Upload failed".
                        val errorResponse = Gson().fromJson<AddCardImageResponse>(it.charStream(), type)
                        Log.e("errorBody: ", errorResponse?.message.toString())
                        errorResponse?.message?.let { handler.onError(it) } ?: handler.onError("")
                    } catch (e: Exception) {
                        Log.e("errorBody: ", e.message.toString())
                        // Malformed JSON lands here, and the exception's own text is passed on in
                        // place of a server message.
                        handler.onError(e.localizedMessage!!.toString())
                    }
                } ?: handler.onError("")
            }
        }

        override fun onFailure(
            call: Call<AddCardImageResponse>,
            t: Throwable,
        ) {
            handler.onError(CommonMethods.phoneIsOnline().toString())
            CommonMethods.logPrint("update_card" + t.message.toString())
        }
    }
