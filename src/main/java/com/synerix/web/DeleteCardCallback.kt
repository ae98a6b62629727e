/*
 * Routes the reply to a card-removal call, typed as FavCardModel, to a DeleteCardHandler. Bodies
 * with success set reach onSuccessDeleteCard. Rejected bodies, parsed error bodies and transport
 * failures all reach onError with a message, empty text or the phoneIsOnline() string.
 */
package com.synerix.web

import android.util.Log
import com.google.gson.Gson
import com.synerix.fragment.myCards.addFavModel.FavCardModel
import com.synerix.utils.CommonMethods
import com.synerix.web.handler.DeleteCardHandler
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class DeleteCardCallback(private val handler: DeleteCardHandler) : Callback<FavCardModel> {

    override fun onResponse(call: Call<FavCardModel>, response: Response<FavCardModel>) {
        if (response.isSuccessful()&& response.body() != null) {
            if (response.body()!!.success) {
                handler.onSuccessDeleteCard(response.body()!!)
            } else handler.onError(response.body()!!.message)
        } else {
            // charStream() consumes the error body, so it can be read only once here.
            response.errorBody()?.let {
                try {
                    val type = DeleteCardResType().type
                    val errorResponse: FavCardModel? = Gson().fromJson(it.charStream(), type)
                    Log.e("errorBody: ", errorResponse?.message.toString())
                    handler.onError(errorResponse?.message ?: "")
                } catch (e: Exception) {
                    // Error text that is malformed or not JSON makes Gson throw and lands here, so
                    // the exception's own message goes to onError.
                    Log.e("errorBody: ", e.message.toString())
                    handler.onError(e.localizedMessage.toString())
                }
            } ?: handler.onError("")
        }
    }

    override fun onFailure(call: Call<FavCardModel>, t: Throwable) {
        handler.onError(CommonMethods.phoneIsOnline().toString())
        CommonMethods.logPrint("addToFavorite- " + t.message)
    }
}
