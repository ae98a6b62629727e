// Stand-in for Firebase ML Vision's entry point (an on-device text recognizer that is not served):
// it hands out the stand-in recognizer.
package com.google.firebase.ml.vision

import com.google.firebase.ml.vision.text.FirebaseVisionTextRecognizer

class FirebaseVision private constructor() {
    val onDeviceTextRecognizer: FirebaseVisionTextRecognizer
        get() = FirebaseVisionTextRecognizer()

    companion object {
        private val instance = FirebaseVision()

        @JvmStatic
        fun getInstance() = instance
    }
}
