/*
 * Delivers the result of a spear_card search to SyneRixHandler: onSuccess for a 2xx body whose
 * success flag is set, and onError with the server's message otherwise. Error bodies are parsed
 * with Gson into the same SpearCradModel so their message field can be passed on. Transport
 * failures are reported through phoneIsOnline(). The exception is a cancelled call or a closed
 * socket, which is only logged.
 */
package com.synerix.web

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.synerix.fragment.library.syneRixModel.SpearCradModel
import com.synerix.utils.CommonMethods
import com.synerix.web.handler.SyneRixHandler
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.lang.reflect.Type

class SyneRixCallback(private val handler: SyneRixHandler) : Callback<SpearCradModel> {

    override fun onResponse(
        call: Call<SpearCradModel>,
        response: Response<SpearCradModel>,
    ) {
        val body = response.body()
        if (response.isSuccessful && body != null) {
            // A body with success false still reaches the handler, through onError with its
            // message unchanged.
            if (body.success) handler.onSuccess(body) else handler.onError(body.message)
        } else {
            // A 2xx reply without a body has no error body either; it goes to onError with an
            // empty message.
            if (response.errorBody() != null) {
                try {
                    val errResponse: SpearCradModel?
                    val gson = Gson()
                    val type: Type = object : TypeToken<SpearCradModel?>() {}.type
                    errResponse = gson.fromJson(response.errorBody()?.charStream(), type)
                    Log.e("errorBody: ", errResponse?.message.toString())
                    // An error body whose message is null or empty, or that parses to null,
                    // reports "".
                    handler.onError(
                        if (!errResponse?.message.isNullOrEmpty()) errResponse?.message
                            .toString() else ""
                    )
                } catch (e: java.lang.Exception) {
                    Log.e("errorBody: ", e.message.toString())
                    handler.onError(e.localizedMessage!!.toString())
                }
            } else handler.onError("")

        }
    }

    override fun onFailure(call: Call<SpearCradModel>, t: Throwable) {
        // Only these two exact messages are skipped. They are the ones seen when a call is
        // cancelled or its socket closes mid-request, so an abandoned search raises no error in
        // the handler.
        if (t.message != "Canceled" && t.message != "Socket closed") {
            handler.onError(CommonMethods.phoneIsOnline().toString())
        }
        CommonMethods.logPrint("spear_card- " + t.message)
    }
}
