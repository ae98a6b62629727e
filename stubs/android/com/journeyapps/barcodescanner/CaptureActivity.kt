// Stand-in for zxing-android-embedded's CaptureActivity, the scanner screen (there is no camera device here).
// Its one frame is the picture file named by the system property synerix.camera.picture, as for the CameraX
// stand-in. zxing core decodes it for the formats in the intent's SCAN_FORMATS extra; the screen finishes
// RESULT_OK with SCAN_RESULT and SCAN_RESULT_FORMAT, or RESULT_CANCELED when no picture is set or nothing decodes.
// prepare_android.py leaves the library's class of this name out, so this one runs.
package com.journeyapps.barcodescanner

import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle

import com.google.zxing.BarcodeFormat
import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.ReaderException
import com.google.zxing.common.HybridBinarizer

class CaptureActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val picture = System.getProperty("synerix.camera.picture")?.let { BitmapFactory.decodeFile(it) }
        val formats = intent.getStringExtra("SCAN_FORMATS")?.split(",")?.map { BarcodeFormat.valueOf(it.trim()) }
        val found = picture?.let {
            val pixels = IntArray(it.width * it.height)
            it.getPixels(pixels, 0, it.width, 0, 0, it.width, it.height)
            val frame = BinaryBitmap(HybridBinarizer(RGBLuminanceSource(it.width, it.height, pixels)))
            try {
                MultiFormatReader().decode(frame, formats?.let { f -> mapOf(DecodeHintType.POSSIBLE_FORMATS to f) })
            } catch (e: ReaderException) {
                null
            }
        }
        if (found == null) setResult(RESULT_CANCELED)
        else setResult(RESULT_OK, Intent().putExtra("SCAN_RESULT", found.text).putExtra("SCAN_RESULT_FORMAT", found.barcodeFormat.toString()))
        finish()
    }
}
