// Stand-in for Firebase Cloud Messaging (a push service that cannot be reached here): the token is
// a random UUID made once per install and kept in the app's SharedPreferences. The app is found
// the way Firebase's own start-up provider would have it: the running Application. Without one the
// token task fails.
package com.google.firebase.messaging

import android.content.Context

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

import java.util.UUID

class FirebaseMessaging private constructor() {
    val token: Task<String>
        get() {
            val app = runningApplication()
                ?: return Tasks.forException(IllegalStateException("No running application keeps the token"))
            val prefs = app.getSharedPreferences("push_token", Context.MODE_PRIVATE)
            val token = prefs.getString("token", null)
                ?: UUID.randomUUID().toString().also { prefs.edit().putString("token", it).apply() }
            return Tasks.forResult(token)
        }

    private fun runningApplication(): Context? = try {
        Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as Context?
    } catch (e: ReflectiveOperationException) {
        null
    }

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance() = instance
    }
}
