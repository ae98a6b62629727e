// Stand-in for Firebase's FirebaseApp (no Firebase project or server here): initialising does
// nothing and gives no app.
package com.google.firebase

import android.content.Context

class FirebaseApp private constructor() {
    companion object {
        @JvmStatic
        fun initializeApp(context: Context): FirebaseApp? = null
    }
}
