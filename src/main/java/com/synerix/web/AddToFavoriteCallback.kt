/*
 * Delivers the result of an add-to-favorite request to CardFavHandler. A body is trusted only when
 * Retrofit reports a 2xx status, and its success flag then picks onSuccess or onError. Other
 * statuses are decoded from the error body with the same FavCardModel type. A network-level
 * failure skips parsing altogether and reports a connectivity string.
 */
package com.synerix.web

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.synerix.fragment.myCards.addFavModel.FavCardModel
import com.synerix.utils.CommonMethods
import com.synerix.web.handler.CardFavHandler
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
     * Retrofit callback for add-to-favorite API calls.
     */
    class AddToFavoriteCallback(private val handler: CardFavHandler) : Callback<FavCardModel> {
        override fun onResponse(
            call: Call<FavCardModel>,
            response: Response<FavCardModel>,
        ) {
            if (response.isSuccessful && response.body() != null) {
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
                        val type = object : TypeToken<FavCardModel?>() {}.type
                        val errorResponse = Gson().fromJson<FavCardModel>(it.charStream(), type)
                        Log.e("errorBody: ", errorResponse?.message.toString())
                        // If the parsed error body has no message field, or parsing gives null,
                        // the elvis branch sends an empty string so the handler is still called.
                        errorResponse?.message?.let { handler.onError(it) } ?: handler.onError("")
                    } catch (e: Exception) {
                        Log.e("errorBody: ", e.message.toString())
                        handler.onError(e.localizedMessage!!.toString())
                    }
                } ?: handler.onError("")
            }
        }

        override fun onFailure(
            call: Call<FavCardModel>,
            t: Throwable,
        ) {
            // There is no HTTP reply here. The handler gets the string form of
            // CommonMethods.phoneIsOnline(), and the throwable's message goes only to logPrint.
            handler.onError(CommonMethods.phoneIsOnline().toString())
            CommonMethods.logPrint("addToFavorite- " + t.message.toString())
        }
    }
