/*
 * Hands the basic-detail reply, typed as SplashModel, to BasicDetailHandler. A 2xx reply with
 * success=true goes to onSuccessFullyGetBasicDetail, and all other outcomes reach onError. Error
 * bodies are parsed as SplashModel to recover the server message. Handler calls arrive on the main
 * thread because of the callback executor set in WebServicesInstanceFactory.
 */
package com.synerix.web

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.synerix.actvity.splash.model.SplashModel
import com.synerix.utils.CommonMethods
import com.synerix.web.handler.BasicDetailHandler
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
     * Retrofit callback for basic-detail API calls.
     */
    class BasicDetailCallback(
        private val handler: BasicDetailHandler,
    ) : Callback<SplashModel> {
        override fun onResponse(
            call: Call<SplashModel>,
            response: Response<SplashModel>,
        ) {
            if (response.isSuccessful && response.body() != null) {
                // Both checks are needed: a 2xx status alone does not mean the server accepted the
                // request, since success=false with 200 is routed to onError.
                if (response.body()!!.success) {
                    handler.onSuccessFullyGetBasicDetail(response.body()!!)
                } else {
                    handler.onError(response.body()!!.message)
                }
            } else {
                // A 2xx reply without a body has no error body either; it goes to onError with an
                // empty message.
                response.errorBody()?.let {
                    try {
                        val type = object : TypeToken<SplashModel?>() {}.type
                        // For a 401 reply with {"message":"Unauthorized"}, the handler receives
                        // "Unauthorized".
                        val errorResponse = Gson().fromJson<SplashModel>(it.charStream(), type)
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
            call: Call<SplashModel>,
            t: Throwable,
        ) {
            // The handler gets the string form of CommonMethods.phoneIsOnline() rather than the
            // exception text, which is only logged.
            handler.onError(CommonMethods.phoneIsOnline().toString())
            CommonMethods.logPrint("signup- " + t.message.toString())
        }
    }
