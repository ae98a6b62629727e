// Stand-in for ML Kit's ObjectDetectorOptions: a plain holder of the chosen settings.
package com.google.mlkit.vision.objects.defaults

class ObjectDetectorOptions private constructor(val detectorMode: Int, val classificationEnabled: Boolean) {
    class Builder {
        private var mode = SINGLE_IMAGE_MODE
        private var classification = false

        fun setDetectorMode(detectorMode: Int) = apply { mode = detectorMode }

        fun enableClassification() = apply { classification = true }

        fun build() = ObjectDetectorOptions(mode, classification)
    }

    companion object {
        const val SINGLE_IMAGE_MODE = 2
    }
}
