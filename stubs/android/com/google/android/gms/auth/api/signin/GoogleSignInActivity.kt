// Stand-in for Google Sign-In's sign-in activity: there is no Google account service here, so when
// nothing answers in its place it finishes at once with RESULT_CANCELED.
package com.google.android.gms.auth.api.signin

import android.app.Activity
import android.os.Bundle

class GoogleSignInActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }
}
