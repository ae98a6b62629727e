// Stand-in for the Places SDK's Places (the Places server cannot be reached here): initialising
// keeps the API key, which Autocomplete puts into its picker intent.
package com.google.android.libraries.places.api

import android.content.Context

object Places {
    @Volatile
    internal var apiKey: String? = null

    @JvmStatic
    fun initialize(context: Context, apiKey: String) {
        this.apiKey = apiKey
    }
}
