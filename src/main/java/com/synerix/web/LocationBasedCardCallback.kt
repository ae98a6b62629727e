/*
 * Maps the reply to a location card request onto LocationHandler, calling onSuccess for a body
 * flagged successful and onError in every other case. A 2xx body decides through its own success
 * flag. A non-2xx reply's error body is parsed with Gson into LocationModel to pull out a message.
 * A transport failure reports the phone's online state instead of a server text.
 */
package com.synerix.web

import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.synerix.fragment.location.locationModel.LocationModel
import com.synerix.utils.CommonMethods
import com.synerix.web.handler.LocationHandler
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sends each outcome to one handler method; a 2xx reply without a body reaches onError.
 */
class LocationBasedCardCallback constructor(
    private val handler: LocationHandler
) : Callback<LocationModel> {

    override fun onResponse(call: Call<LocationModel>, response: Response<LocationModel>) {
        // isSuccessful covers status codes 200 to 299. The null check also guards the repeated
        // body()!! calls below.
        if (response.isSuccessful && response.body() != null) {
            if (response.body()!!.success) {
                handler.onSuccess(response.body()!!)

            } else {
                // A 2xx reply with success false is treated as an error, and its message field is
                // forwarded unchanged.
                handler.onError(response.body()!!.message)
            }
        } else {
            // A 2xx reply with no body has no error body either, so it reaches the empty-string
            // branch.
            if (response.errorBody() != null) {
                try {
                    // For example, a 404 whose error body is JSON with a message field passes that
                    // message on. An empty error body makes Gson return null, which gives an empty
                    // string.
                    val errorResponse: LocationModel? = Gson().fromJson(
                        response.errorBody()!!.charStream(),
                        object : TypeToken<LocationModel>() {}.type
                    )
                    Log.e("errorBody: ", errorResponse?.message.toString())
                    handler.onError(errorResponse?.message ?: "")
                } catch (e: Exception) {
                    Log.e("errorBody: ", e.message.toString())
                    // Malformed JSON makes Gson throw, and the exception's localized message
                    // replaces the server text.
                    handler.onError(e.localizedMessage!!.toString())
                }
            } else handler.onError("")
        }
    }

    override fun onFailure(call: Call<LocationModel>, t: Throwable) {
        // Reached when the request failed before a usable response, for example on an I/O error.
        // The cause is only written to the log.
        handler.onError(CommonMethods.phoneIsOnline().toString())
        CommonMethods.logPrint("location_based_card- ${t.message}")
    }
}
