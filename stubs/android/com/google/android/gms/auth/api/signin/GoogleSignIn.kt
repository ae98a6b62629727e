// Stand-in for Google Sign-In (play-services-auth; a sign-in service that cannot be reached here).
// The client's signInIntent starts GoogleSignInActivity for a result, and the account is read from
// the answer's extras "id", "email", "given_name", "family_name". An answer without "id" gives a
// task failed with ApiException (the real class, from play-services-basement).
package com.google.android.gms.auth.api.signin

import android.content.Context
import android.content.Intent

import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object GoogleSignIn {
    @Volatile
    private var lastAccount: GoogleSignInAccount? = null

    @JvmStatic
    fun getClient(context: Context, options: GoogleSignInOptions) = GoogleSignInClient(context, options)

    @JvmStatic
    fun getSignedInAccountFromIntent(data: Intent?): Task<GoogleSignInAccount> {
        val id = data?.getStringExtra("id")
            ?: return Tasks.forException(ApiException(Status(CommonStatusCodes.CANCELED, "The sign-in answer has no account")))
        val account = GoogleSignInAccount(
            id, data.getStringExtra("email"), data.getStringExtra("given_name"), data.getStringExtra("family_name")
        )
        lastAccount = account
        return Tasks.forResult(account)
    }

    @JvmStatic
    fun getLastSignedInAccount(context: Context): GoogleSignInAccount? = lastAccount
}

class GoogleSignInClient internal constructor(private val context: Context, private val options: GoogleSignInOptions) {
    val signInIntent: Intent
        get() = Intent(context, GoogleSignInActivity::class.java).putExtra("request_email", options.requestsEmail)
}

class GoogleSignInOptions private constructor(internal val requestsEmail: Boolean) {
    class Builder(options: GoogleSignInOptions) {
        private var email = options.requestsEmail

        fun requestEmail() = apply { email = true }

        fun build() = GoogleSignInOptions(email)
    }

    companion object {
        @JvmField
        val DEFAULT_SIGN_IN = GoogleSignInOptions(false)
    }
}

class GoogleSignInAccount(val id: String?, val email: String?, val givenName: String?, val familyName: String?)
