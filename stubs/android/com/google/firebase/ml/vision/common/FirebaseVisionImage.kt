// Stand-in for Firebase ML Vision's FirebaseVisionImage and FirebaseVisionImageMetadata: the image
// keeps its picture as a Bitmap. A camera frame (android.media.Image) is read from its single
// RGBA_8888 plane, the format the camera stand-in delivers, and turned by the given rotation.
package com.google.firebase.ml.vision.common

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.PixelFormat
import android.media.Image

class FirebaseVisionImage private constructor(val bitmap: Bitmap) {
    companion object {
        @JvmStatic
        fun fromBitmap(bitmap: Bitmap) = FirebaseVisionImage(bitmap)

        @JvmStatic
        fun fromMediaImage(image: Image, rotation: Int): FirebaseVisionImage {
            require(image.format == PixelFormat.RGBA_8888) { "Only RGBA_8888 frames can be read" }
            val plane = image.planes[0]
            val full = Bitmap.createBitmap(plane.rowStride / plane.pixelStride, image.height, Bitmap.Config.ARGB_8888)
            full.copyPixelsFromBuffer(plane.buffer.also { it.rewind() })
            val turn = Matrix().apply { postRotate(90f * rotation) }
            return FirebaseVisionImage(Bitmap.createBitmap(full, 0, 0, image.width, image.height, turn, true))
        }
    }
}

class FirebaseVisionImageMetadata private constructor() {
    companion object {
        const val ROTATION_0 = 0
        const val ROTATION_90 = 1
        const val ROTATION_180 = 2
        const val ROTATION_270 = 3
    }
}
