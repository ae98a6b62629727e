// Stand-in for the Facebook SDK's LoginManager and LoginResult: signing in starts FacebookActivity
// for a result; the answer's string extras ("id", "name", "first_name", "last_name", "email", ...)
// become the profile of a new AccessToken ("access_token" extra, or a random one), a RESULT_OK
// answer without "id" is an error (its "error" extra), and RESULT_CANCELED a cancel.
package com.facebook.login

import android.app.Activity
import android.content.Intent

import androidx.fragment.app.Fragment

import com.facebook.AccessToken
import com.facebook.CallbackManager
import com.facebook.CallbackManagerImpl
import com.facebook.FacebookActivity
import com.facebook.FacebookCallback
import com.facebook.FacebookException

import org.json.JSONObject

import java.util.UUID

class LoginResult(val accessToken: AccessToken)

class LoginManager private constructor() {
    fun logInWithReadPermissions(fragment: Fragment, permissions: Collection<String>) {
        val intent = Intent(fragment.requireContext(), FacebookActivity::class.java)
            .putStringArrayListExtra("permissions", ArrayList(permissions))
        fragment.startActivityForResult(intent, LOGIN_REQUEST_CODE)
    }

    fun registerCallback(callbackManager: CallbackManager, callback: FacebookCallback<LoginResult>) {
        (callbackManager as CallbackManagerImpl).handlers[LOGIN_REQUEST_CODE] = { resultCode, data ->
            answer(resultCode, data, callback)
        }
    }

    fun logOut() {
        AccessToken.setCurrentAccessToken(null)
    }

    private fun answer(resultCode: Int, data: Intent?, callback: FacebookCallback<LoginResult>) {
        val extras = data?.extras
        val id = extras?.getString("id")
        if (resultCode == Activity.RESULT_CANCELED) {
            callback.onCancel()
        } else if (resultCode != Activity.RESULT_OK || extras == null || id == null) {
            callback.onError(FacebookException(extras?.getString("error") ?: "The sign-in answer has no profile"))
        } else {
            val profile = JSONObject()
            for (key in extras.keySet()) {
                val value = extras.getString(key)
                if (value != null && key != "access_token") profile.put(key, value)
            }
            val token = AccessToken(extras.getString("access_token") ?: UUID.randomUUID().toString(), id, profile)
            AccessToken.setCurrentAccessToken(token)
            callback.onSuccess(LoginResult(token))
        }
    }

    companion object {
        const val LOGIN_REQUEST_CODE = 0xface

        private val instance = LoginManager()

        @JvmStatic
        fun getInstance() = instance
    }
}
