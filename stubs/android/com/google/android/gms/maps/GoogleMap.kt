// Stand-in for Google Maps' GoogleMap and UiSettings (no map renderer here): the map keeps its
// markers, circles, camera target and zoom, and marker click listener, for the code and tests to
// read; nothing is drawn.
package com.google.android.gms.maps

import android.location.Location

import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

class UiSettings internal constructor() {
    var isMapToolbarEnabled = true
}

class GoogleMap internal constructor() {
    val markers = ArrayList<Marker>()
    val circles = ArrayList<Circle>()
    var cameraTarget: LatLng? = null
        private set
    var cameraZoom = 2f
        private set
    var markerClickListener: OnMarkerClickListener? = null
        private set
    var isMyLocationEnabled = false
    val uiSettings = UiSettings()

    fun addMarker(options: MarkerOptions) = Marker(options.markerPosition, options.markerTitle, options.markerIcon).also { markers.add(it) }

    fun addCircle(options: CircleOptions) = Circle(options.circleCenter, options.circleRadius, options.circleFillColor, options.circleStrokeWidth)
        .also { circles.add(it) }

    fun moveCamera(update: CameraUpdate) {
        update.target?.let { cameraTarget = it }
        update.zoom?.let { cameraZoom = it }
    }

    fun animateCamera(update: CameraUpdate) = moveCamera(update)

    fun clear() {
        markers.clear()
        circles.clear()
    }

    fun setOnMarkerClickListener(listener: OnMarkerClickListener?) {
        markerClickListener = listener
    }

    fun interface OnMarkerClickListener {
        fun onMarkerClick(marker: Marker): Boolean
    }

    interface OnMyLocationClickListener {
        fun onMyLocationClick(location: Location)
    }
}
