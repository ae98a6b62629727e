// Stand-in for Google Maps' CameraUpdate and CameraUpdateFactory: plain holders of a camera target
// and zoom.
package com.google.android.gms.maps

import com.google.android.gms.maps.model.LatLng

class CameraUpdate internal constructor(val target: LatLng?, val zoom: Float?)

object CameraUpdateFactory {
    @JvmStatic
    fun newLatLng(latLng: LatLng) = CameraUpdate(latLng, null)

    @JvmStatic
    fun zoomTo(zoom: Float) = CameraUpdate(null, zoom)

    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float) = CameraUpdate(latLng, zoom)
}
