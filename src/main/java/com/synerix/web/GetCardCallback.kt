/*
 * Delivers the card-list reply of a Retrofit call, typed as MyCardsModelX, to a MYCardsHandler. A
 * 2xx body with success set goes to onSuccessFullyGetCards. Every other case goes to onError with
 * a message, empty text or the phoneIsOnline() string.
 */
package com.synerix.web

import android.util.Log
import com.google.gson.Gson
import com.synerix.fragment.library.model.MyCardsModelX
import com.synerix.utils.CommonMethods
import com.synerix.web.handler.MYCardsHandler
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class GetCardCallback(private val handler: MYCardsHandler) : Callback<MyCardsModelX> {

    override fun onResponse(call: Call<MyCardsModelX>, response: Response<MyCardsModelX>) {
        // Both conditions must hold before body()!! is used, because the null check is what keeps
        // the double-bang from throwing.
        if (response.isSuccessful()&& response.body() != null) {
            if (response.body()!!.success) {
                handler.onSuccessFullyGetCards(response.body()!!)
            } else handler.onError(response.body()!!.message)
        } else {
            response.errorBody()?.let {
                try {
                    val type = GetCardResType().type
                    val errorResponse: MyCardsModelX? = Gson().fromJson(it.charStream(), type)
                    Log.e("errorBody: ", errorResponse?.message.toString())
                    // A null parse result or a null message becomes an empty string rather than
                    // the text "null".
                    handler.onError(errorResponse?.message ?: "")
                } catch (e: Exception) {
                    Log.e("errorBody: ", e.message.toString())
                    handler.onError(e.localizedMessage.toString())
                }
            } ?: handler.onError("")
        }
    }

    override fun onFailure(call: Call<MyCardsModelX>, t: Throwable) {
        handler.onError(CommonMethods.phoneIsOnline().toString())
        CommonMethods.logPrint("login- " + t.message)
    }
}
