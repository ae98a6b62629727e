// Stand-in for Google Maps' MarkerOptions, Marker, BitmapDescriptor and BitmapDescriptorFactory:
// plain holders of a marker's position, title and icon.
package com.google.android.gms.maps.model

import android.graphics.Bitmap

class BitmapDescriptor internal constructor(val bitmap: Bitmap)

object BitmapDescriptorFactory {
    @JvmStatic
    fun fromBitmap(image: Bitmap) = BitmapDescriptor(image)
}

class MarkerOptions {
    internal var markerPosition: LatLng? = null
    internal var markerTitle: String? = null
    internal var markerIcon: BitmapDescriptor? = null

    fun position(latLng: LatLng) = apply { markerPosition = latLng }

    fun title(title: String?) = apply { markerTitle = title }

    fun icon(icon: BitmapDescriptor?) = apply { markerIcon = icon }
}

class Marker internal constructor(position: LatLng?, val title: String?, val icon: BitmapDescriptor?) {
    val position: LatLng = requireNotNull(position) { "A marker needs a position" }
}
