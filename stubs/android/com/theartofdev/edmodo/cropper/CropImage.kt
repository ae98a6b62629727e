// Stand-in for Android-Image-Cropper's CropImage (not served; the code that calls it is never
// reached): starting it asks, for a result, for an image to pick (ACTION_GET_CONTENT, image/*).
package com.theartofdev.edmodo.cropper

import android.app.Activity
import android.content.Intent

object CropImage {
    const val PICK_IMAGE_REQUEST_CODE = 200

    @JvmStatic
    fun activity() = ActivityBuilder()

    class ActivityBuilder internal constructor() {
        fun start(activity: Activity) {
            activity.startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE_REQUEST_CODE)
        }
    }
}
