// Stand-in for Google Maps' MapView (no map renderer here): a plain view, usable in XML, whose
// lifecycle calls do nothing and which hands its one GoogleMap to getMapAsync on the main thread.
package com.google.android.gms.maps

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View

fun interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}

class MapView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    private val map = GoogleMap()

    fun onCreate(savedInstanceState: Bundle?) {
    }

    fun onResume() {
    }

    fun onPause() {
    }

    fun onDestroy() {
    }

    fun getMapAsync(callback: OnMapReadyCallback) {
        Handler(Looper.getMainLooper()).post { callback.onMapReady(map) }
    }
}
