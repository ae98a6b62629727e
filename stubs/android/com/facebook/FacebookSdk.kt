// Stand-in for the Facebook SDK's FacebookSdk (a sign-in service that cannot be reached here):
// initialising only keeps the application context.
package com.facebook

import android.content.Context

object FacebookSdk {
    @Volatile
    private var context: Context? = null

    @JvmStatic
    fun sdkInitialize(applicationContext: Context?) {
        if (applicationContext != null) context = applicationContext.applicationContext
    }

    @JvmStatic
    fun getApplicationContext(): Context? = context
}
