/*
 * Wraps one private preferences file, "synerix_prefs", with typed getters that fall back to "",
 * false, 0 or an empty list for missing keys. Every write uses apply(), so the value is readable
 * at once while the disk write happens later.
 */
package com.synerix.utils

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's saved settings and session. init() is called once by SynerixApplication, so
 * getInstance() needs no Context.
 */
class SharedPref private constructor(private val preferences: SharedPreferences) {

    fun setString(key: String, value: String?) {
        preferences.edit().putString(key, value).apply()
    }

    // A missing key gives "", never null.
    fun getString(key: String): String? {
        return preferences.getString(key, "")
    }

    fun setBoolean(key: String, value: Boolean) {
        preferences.edit().putBoolean(key, value).apply()
    }

    fun getBoolean(key: String): Boolean {
        return preferences.getBoolean(key, false)
    }

    fun setInt(key: String, value: Int) {
        preferences.edit().putInt(key, value).apply()
    }

    fun getInt(key: String): Int {
        return preferences.getInt(key, 0)
    }

    fun getArrayList(key: String): ArrayList<String> {
        // A string set keeps neither order nor duplicates, and a missing key gives an empty list.
        return ArrayList(preferences.getStringSet(key, null) ?: emptySet())
    }

    /**
     * Removes every key, the session included.
     */
    fun clear() {
        preferences.edit().clear().apply()
    }

    companion object {
        private lateinit var instance: SharedPref

        fun init(context: Context) {
            instance = SharedPref(context.getSharedPreferences("synerix_prefs", Context.MODE_PRIVATE))
        }

        /**
         * Throws UninitializedPropertyAccessException when init() has not run yet.
         */
        fun getInstance(): SharedPref {
            return instance
        }
    }
}
