// Stand-in for the Facebook SDK's sign-in activity: there is no Facebook to ask here, so when
// nothing answers in its place it finishes at once with RESULT_CANCELED.
package com.facebook

import android.app.Activity
import android.os.Bundle

class FacebookActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setResult(RESULT_CANCELED)
        finish()
    }
}
