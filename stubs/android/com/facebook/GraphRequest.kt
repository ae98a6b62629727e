// Stand-in for the Facebook SDK's GraphRequest (the Graph API server cannot be reached here): the
// "me" request answers, on the main thread, with the profile carried by the access token, cut to
// the asked "fields" (plus "id") when they are given.
package com.facebook

import android.os.Bundle
import android.os.Handler
import android.os.Looper

import org.json.JSONObject

class GraphRequest private constructor(
    private val accessToken: AccessToken?,
    private val callback: GraphJSONObjectCallback
) {
    var parameters = Bundle()

    fun executeAsync() {
        Handler(Looper.getMainLooper()).post {
            val profile = accessToken?.profile
            val fields = parameters.getString("fields")?.split(",")?.map { it.trim() }?.plus("id")
            val answer = when {
                profile == null -> null
                fields == null -> JSONObject(profile.toString())
                else -> JSONObject().also { me -> fields.filter(profile::has).forEach { me.put(it, profile.get(it)) } }
            }
            callback.onCompleted(answer, GraphResponse(answer))
        }
    }

    fun interface GraphJSONObjectCallback {
        fun onCompleted(obj: JSONObject?, response: GraphResponse?)
    }

    companion object {
        @JvmStatic
        fun newMeRequest(accessToken: AccessToken?, callback: GraphJSONObjectCallback) = GraphRequest(accessToken, callback)
    }
}

class GraphResponse(val jsonObject: JSONObject?)
