// Stand-in for Google Maps' LatLng: a plain pair of coordinates.
package com.google.android.gms.maps.model

data class LatLng(val latitude: Double, val longitude: Double)
