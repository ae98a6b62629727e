// Stand-in for the Places SDK's Autocomplete (the Places server cannot be reached here): the
// intent builder makes an intent for AutocompleteActivity with the mode, the wanted fields and the
// API key, and the answer's extras are read back: the place from "id", "name", "address" and the
// doubles "lat", "lng"; an error's status from "status_message".
package com.google.android.libraries.places.widget

import android.content.Context
import android.content.Intent

import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode

object Autocomplete {
    class IntentBuilder(private val mode: AutocompleteActivityMode, private val fields: List<Place.Field>) {
        fun build(context: Context): Intent = Intent(context, AutocompleteActivity::class.java)
            .putExtra("mode", mode.name)
            .putStringArrayListExtra("fields", ArrayList(fields.map { it.name }))
            .putExtra("api_key", Places.apiKey)
    }

    @JvmStatic
    fun getPlaceFromIntent(intent: Intent): Place {
        val latLng = if (intent.hasExtra("lat") && intent.hasExtra("lng")) {
            LatLng(intent.getDoubleExtra("lat", 0.0), intent.getDoubleExtra("lng", 0.0))
        } else {
            null
        }
        return Place(intent.getStringExtra("id"), intent.getStringExtra("name"), intent.getStringExtra("address"), latLng)
    }

    @JvmStatic
    fun getStatusFromIntent(intent: Intent) = Status(CommonStatusCodes.ERROR, intent.getStringExtra("status_message"))
}
