/*
 * Turns the outcome of an add-card request into calls on AddCardHandler. onSuccess gets the body
 * only when the reply is 2xx and its success flag is true. Every other outcome ends in onError
 * with a message string. Error bodies are parsed by Gson into the same AddCardModelClass, so the
 * server's message field is reused. Both methods run on the main thread through the executor set
 * in WebServicesInstanceFactory.
 */
package com.synerix.web

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.synerix.fragment.addCard.model.AddCardModelClass
import com.synerix.utils.CommonMethods
import com.synerix.web.handler.AddCardHandler
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
     * Retrofit callback for add-card API calls.
     */
    class AddCardCallback(
        private val handler: AddCardHandler,
    ) : Callback<AddCardModelClass> {
        override fun onResponse(
            call: Call<AddCardModelClass>,
            response: Response<AddCardModelClass>,
        ) {
            if (response.isSuccessful && response.body() != null) {
                // A 200 reply that carries success=false still counts as an error, and its message
                // is forwarded unchanged.
                if (response.body()!!.success) {
                    handler.onSuccess(response.body()!!)
                } else {
                    handler.onError(response.body()!!.message)
                }
            } else {
                // A 2xx reply without a body has no error body either; it goes to onError with an
                // empty message.
                response.errorBody()?.let {
                    try {
                        // The anonymous TypeToken subclass keeps the generic type so Gson knows
                        // what to build. An empty error body makes fromJson return null, which
                        // ends in onError("").
                        val type = object : TypeToken<AddCardModelClass?>() {}.type
                        val errorResponse = Gson().fromJson<AddCardModelClass>(it.charStream(), type)
                        Log.e("errorBody: ", errorResponse?.message.toString())
                        errorResponse?.message?.let { handler.onError(it) } ?: handler.onError("")
                    } catch (e: Exception) {
                        Log.e("errorBody: ", e.message.toString())
                        handler.onError(e.localizedMessage!!.toString())
                    }
                } ?: handler.onError("")
            }
        }

        override fun onFailure(
            call: Call<AddCardModelClass>,
            t: Throwable,
        ) {
            handler.onError(CommonMethods.phoneIsOnline().toString())
            CommonMethods.logPrint("addCard" + t.message.toString())
        }
    }
