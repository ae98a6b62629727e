// Stand-in for Google Maps' CircleOptions and Circle: plain holders of a circle's centre, radius
// in metres, fill colour and stroke width.
package com.google.android.gms.maps.model

class CircleOptions {
    internal var circleCenter: LatLng? = null
    internal var circleRadius = 0.0
    internal var circleFillColor = 0
    internal var circleStrokeWidth = 10f

    fun center(center: LatLng) = apply { circleCenter = center }

    fun radius(radius: Double) = apply { circleRadius = radius }

    fun fillColor(color: Int) = apply { circleFillColor = color }

    fun strokeWidth(width: Float) = apply { circleStrokeWidth = width }
}

class Circle internal constructor(val center: LatLng?, val radius: Double, val fillColor: Int, val strokeWidth: Float)
