// Stand-in for Firebase ML Vision's text recognition: there is no recognition engine here, so
// every picture succeeds with an empty text.
package com.google.firebase.ml.vision.text

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.ml.vision.common.FirebaseVisionImage

class FirebaseVisionText(val text: String)

class FirebaseVisionTextRecognizer internal constructor() {
    fun processImage(image: FirebaseVisionImage): Task<FirebaseVisionText> = Tasks.forResult(FirebaseVisionText(""))
}
