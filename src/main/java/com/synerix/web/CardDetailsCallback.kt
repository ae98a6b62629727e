/*
 * Forwards the card-details reply to CardDetailHandler. The body is used only for a 2xx status
 * with success=true. A failed status is decoded from its error body into CardDetailModel for the
 * message. Exceptions while parsing, and transport failures, also end in onError, so the handler
 * always has a string to display.
 */
package com.synerix.web

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.synerix.fragment.addCard.cardDetailsModel.CardDetailModel
import com.synerix.utils.CommonMethods
import com.synerix.web.handler.CardDetailHandler
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
     * Retrofit callback for card-details API calls.
     */
    class CardDetailsCallback(
        private val handler: CardDetailHandler,
    ) : Callback<CardDetailModel> {
        override fun onResponse(
            call: Call<CardDetailModel>,
            response: Response<CardDetailModel>,
        ) {
            if (response.isSuccessful && response.body() != null) {
                // For a 200 reply with success=false, onError receives the body's message.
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
                        val type = object : TypeToken<CardDetailModel?>() {}.type
                        val errorResponse = Gson().fromJson<CardDetailModel>(it.charStream(), type)
                        Log.e("errorBody: ", errorResponse?.message.toString())
                        // A null parse result or a null message both fall through to onError("").
                        errorResponse?.message?.let { handler.onError(it) } ?: handler.onError("")
                    } catch (e: Exception) {
                        Log.e("errorBody: ", e.message.toString())
                        handler.onError(e.localizedMessage!!.toString())
                    }
                } ?: handler.onError("")
            }
        }

        override fun onFailure(
            call: Call<CardDetailModel>,
            t: Throwable,
        ) {
            // Transport errors such as timeouts land here, with no response to parse.
            handler.onError(CommonMethods.phoneIsOnline().toString())
            CommonMethods.logPrint("card_details- " + t.message.toString())
        }
    }
