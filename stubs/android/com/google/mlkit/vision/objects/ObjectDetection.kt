// Stand-in for ML Kit object detection (an on-device detector that is not served; the code that
// calls it is never reached): there is no detector here, so every picture succeeds with no objects.
package com.google.mlkit.vision.objects

import android.graphics.Rect

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.objects.defaults.ObjectDetectorOptions

object ObjectDetection {
    @JvmStatic
    fun getClient(options: ObjectDetectorOptions) = ObjectDetector(options)
}

class ObjectDetector internal constructor(val options: ObjectDetectorOptions) {
    fun process(image: InputImage): Task<List<DetectedObject>> = Tasks.forResult(emptyList())
}

class DetectedObject(val boundingBox: Rect, val trackingId: Int?, val labels: List<Label>) {
    class Label(val text: String, val confidence: Float)
}
