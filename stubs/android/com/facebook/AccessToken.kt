// Stand-in for the Facebook SDK's AccessToken: the token of one sign-in, which carries the profile
// that the sign-in answer gave, so that GraphRequest can answer with it.
package com.facebook

import org.json.JSONObject

class AccessToken(val token: String, val userId: String, internal val profile: JSONObject) {
    companion object {
        @Volatile
        private var current: AccessToken? = null

        @JvmStatic
        fun getCurrentAccessToken(): AccessToken? = current

        @JvmStatic
        fun setCurrentAccessToken(accessToken: AccessToken?) {
            current = accessToken
        }
    }
}
