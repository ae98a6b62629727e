/*
 * Shows a live back-camera preview with CameraX and, for each analysis frame, crops a box near the
 * centre of the frame and runs Firebase on-device text recognition on that crop. The last crop
 * whose recognition succeeded is kept in imageBitmap, together with its text. Tapping capture
 * writes that crop to a file and opens ImageActivity with it. The camera starts only after
 * DexterPermissions reports that the permissions were granted. Analysis runs on a single-thread
 * executor, which onDestroy shuts down. The remaining helpers run ML Kit object detection and draw
 * boxes, and the surface callback computes focus-box geometry from the preview size.
 */
package com.synerix.actvity.mainactivity

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.util.Size
import android.view.SurfaceHolder
import android.view.View
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat

import com.google.common.util.concurrent.ListenableFuture
import com.google.firebase.FirebaseApp
import com.google.firebase.ml.vision.FirebaseVision
import com.google.firebase.ml.vision.common.FirebaseVisionImage
import com.google.firebase.ml.vision.common.FirebaseVisionImageMetadata
import com.google.firebase.ml.vision.text.FirebaseVisionText
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.objects.DetectedObject
import com.google.mlkit.vision.objects.ObjectDetection
import com.google.mlkit.vision.objects.defaults.ObjectDetectorOptions
import com.synerix.R
import com.synerix.actvity.ImageActivity
import com.synerix.utils.CommonMethods
import com.synerix.utils.DexterPermissions

import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors

class ScannerActivity : AppCompatActivity(), View.OnClickListener,
    SurfaceHolder.Callback {
    /**
     * All three permissions are requested together, and only the granted callback goes on to
     * startCamera.
     */
    private val permissions = arrayListOf(
        Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    )


    private val MAX_FONT_SIZE = 96F

    lateinit var btnCapture: Button

    var textView: TextView? = null

    private lateinit var cameraProviderFuture: ListenableFuture<ProcessCameraProvider>
    /**
     * Analyzer callbacks run one at a time on this thread.
     */
    private  val executor = Executors.newSingleThreadExecutor()
    private val TAG = "DetectObject"

    private var bitmapWidth: Int = 0
    private var bitmapHeight: Int = 0
    var visualizedResult: Bitmap? = null
    var cameraHeight = 0
    var cameraWidth = 0
    /**
     * These four fields are written by the analyzer in frame-bitmap pixels and by DrawFocusRect in
     * preview-view pixels, so they hold whichever of the two ran last.
     */
    var xOffset = 0
    var yOffset: Int = 0
    var boxWidth = 200
    var boxHeight = 200

    /**
     * Null until the first successful recognition; it is set in the success listener and read by
     * onClick.
     */
    private var imageBitmap: Bitmap?=null
    private var capturedText: FirebaseVisionText? = null

    var canvas: Canvas? = null
    var paint: Paint? = null
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scanner)
        // Firebase is initialised before the camera opens so the Vision text recognizer used by
        // the analyzer has an app to attach to.
        FirebaseApp.initializeApp(this)
        findViewById<AppCompatButton>(R.id.btn_capture).setOnClickListener(this)

        openCamera()
    }

    override fun onDestroy() {
        super.onDestroy()
        executor.shutdown()
    }


    private fun openCamera() {
        DexterPermissions.askPermission(this,
            permissions,
            object : DexterPermissions.PermissionCallback {
                override fun granted() {
                    startCamera()
                }

                override fun denied() {

                }

                override fun error(error: String) {

                }
            })
    }

    /**
     * Maps CameraX rotation degrees to Firebase metadata constants; any value other than the four
     * right angles throws.
     */
    private fun degreesToFirebaseRotation(degrees: Int): Int = when (degrees) {
        0 -> FirebaseVisionImageMetadata.ROTATION_0
        90 -> FirebaseVisionImageMetadata.ROTATION_90
        180 -> FirebaseVisionImageMetadata.ROTATION_180
        270 -> FirebaseVisionImageMetadata.ROTATION_270
        else -> throw IllegalArgumentException("Rotation must be 0, 90, 180, or 270.")
    }


    fun startCamera() {

        cameraProviderFuture = ProcessCameraProvider.getInstance(this)

        // The listener runs on the main executor once the provider future has completed, so get()
        // returns without waiting.
        cameraProviderFuture.addListener(Runnable {

            try {
                val cameraProvider = cameraProviderFuture.get()
                bindPreview(cameraProvider)
            } catch (e: ExecutionException) {
                Log.e(TAG, "startCamera: " + e.message)
            } catch (e: InterruptedException) {
                Log.e(TAG, "startCamera: " + e.message)
            }
        }, ContextCompat.getMainExecutor(this))
    }

    private fun bindPreview(cameraProvider: ProcessCameraProvider) {
        val preview = Preview.Builder()
            .build()

        val cameraSelector: CameraSelector = CameraSelector.Builder()
            .requireLensFacing(CameraSelector.LENS_FACING_BACK)
            .build()
        val previewView = findViewById<PreviewView>(R.id.previewView)
        preview.setSurfaceProvider(previewView!!.createSurfaceProvider())

        // With KEEP_ONLY_LATEST, newer frames replace any waiting frame while one is held; because
        // close() is called only in the recognition listeners, the next frame waits until
        // recognition of the current one finishes.
        var imageAnalysis = ImageAnalysis.Builder()
            .setTargetResolution(Size(720, findViewById<PreviewView>(R.id.previewView).height))
            .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST).build()
        imageAnalysis.setAnalyzer(executor, ImageAnalysis.Analyzer { image: ImageProxy ->
            val rotationDegrees = degreesToFirebaseRotation(image.imageInfo.rotationDegrees)
            // Frames without a media image are skipped.
            if (image.image == null) {
                return@Analyzer
            }
            val inputImage = image.image?.let {
                FirebaseVisionImage.fromMediaImage(it, rotationDegrees)
            }



            val mutableImage = inputImage!!.bitmap
            val metrics = DisplayMetrics()
            this.windowManager.defaultDisplay.getMetrics(metrics)
            var startX = 0
            var startY = 0
            var croppedCapturedBitmap: Bitmap? =null

            val bHeight = mutableImage!!.getHeight()
            val bWidth = mutableImage.width

            // Example for a 1280x720 bitmap: desiredHeight = 720 - 36 = 684, startX = 640 - 342 =
            // 298, startY = 360 - 228 = 132, boxHeight = 456, boxWidth = 684. The crop is
            // therefore as wide as desiredHeight and two-thirds as tall.
            var desiredHeight = if (bHeight < bWidth) bHeight else bWidth
            val scale = (desiredHeight * 0.05).toInt()
            desiredHeight -= scale

            // crop a box centred on the frame before running text recognition on it
            startX = bWidth / 2 - desiredHeight / 2
            startY = bHeight / 2 - desiredHeight / 3

            xOffset = startX
            yOffset = startY
            boxHeight = bHeight / 2 + desiredHeight / 3 - startY
            boxWidth = bWidth / 2 + desiredHeight / 2 - startX

            // The region stays inside the bitmap, because desiredHeight never exceeds the shorter
            // side; the width passed in is one pixel less than boxWidth.
            croppedCapturedBitmap = Bitmap.createBitmap(
                mutableImage,
                startX,
                startY,
                boxWidth - 1,
                boxHeight
            )
            var detector = FirebaseVision.getInstance().onDeviceTextRecognizer

            // Closing the ImageProxy in both listeners releases the frame so CameraX can deliver
            // the next one. imageBitmap and capturedText are replaced together, and only on
            // success.
            detector.processImage(FirebaseVisionImage.fromBitmap(croppedCapturedBitmap)).addOnSuccessListener(){
                capturedText=it
                imageBitmap = croppedCapturedBitmap
                image.close()
            }.addOnFailureListener(){
                Log.e("Error",it.toString())
                image.close()
            }
        })

        // Preview and analysis are bound together to this activity's lifecycle, so the camera
        // stops and starts with it.
        var camera = cameraProvider.bindToLifecycle(this, cameraSelector, imageAnalysis, preview)
        val cameraControl = camera.cameraControl
        val cameraInfo = camera.cameraInfo
    }


    /**
     * Detects objects in a single still image with classification enabled. Each bounding box is
     * wrapped with an empty label, and an outlined copy of the bitmap is stored in
     * visualizedResult once the asynchronous task succeeds.
     */
    private fun runObjectDetection(bitmap: Bitmap) {
        // Step 1: create ML Kit's InputImage object
        val image = InputImage.fromBitmap(bitmap, 0)

        // Step 2: acquire detector object
        val options = ObjectDetectorOptions.Builder()
            .setDetectorMode(ObjectDetectorOptions.SINGLE_IMAGE_MODE)
            .enableClassification()
            .build()
        val objectDetector = ObjectDetection.getClient(options)

        // Step 3: feed given image to detector and setup callback
        objectDetector.process(image)
            .addOnSuccessListener { detectedObjects ->
                debugPrint(detectedObjects)

                // Parse result

                val resultList = mutableListOf<BoxWithText>()
                for (detectedObject in detectedObjects) {
                    val box = detectedObject.boundingBox
                    val sampleText = ""
                    resultList.add(BoxWithText(box, sampleText))
                }


                // Step 5: visualize result
                visualizedResult = drawDetectionResult(bitmap, resultList)

            }
            .addOnFailureListener { exception ->
                Log.d("checkResult", "result is Failed: ${exception.message}")
            }
    }

    /**
     * Logs each object's index, tracking id, box corners, and every label with its confidence.
     */
    private fun debugPrint(detectedObjects: List<DetectedObject>) {
        detectedObjects.forEachIndexed { index, detectedObject ->
            val box = detectedObject.boundingBox

            Log.d(TAG, "Detected object: ${index}")
            Log.d(TAG, " trackingId: ${detectedObject.trackingId}")
            Log.d(TAG, " boundingBox: (${box.left}, ${box.top}) - (${box.right},${box.bottom})")
            detectedObject.labels.forEach {
                Log.d(TAG, " categories: ${it.text}")
                Log.d(TAG, " confidence: ${it.confidence}")
            }
        }
    }

    /**
     * A rectangle in the pixel coordinates of the bitmap it was detected in, paired with a text
     * label.
     */
    data class BoxWithText(val box: Rect, val text: String)

    /**
     * Draws on an ARGB_8888 mutable copy, so the input bitmap is left unchanged; an empty list
     * returns a plain copy.
     */
    private fun drawDetectionResult(
        bitmap: Bitmap,
        detectionResults: List<BoxWithText>
    ): Bitmap {
        val outputBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(outputBitmap)

        val pen = Paint()
        pen.setTextAlign(Paint.Align.LEFT)

        /**
         * Each box is drawn as a 4-pixel red outline.
         */
        detectionResults.forEach {
            // draw bounding box
            pen.color = Color.RED
            pen.strokeWidth = 4F
            pen.isFilterBitmap = true
            pen.style = Paint.Style.STROKE
            canvas.drawRect(it.box, pen)
        }

        return outputBitmap
    }

    /**
     * Centre-crops bm to a square of its shorter side; for example, 1280x720 becomes 720x720. Each
     * box is painted in red onto a blank canvas, and the crop is then drawn with SRC_IN, so the
     * crop shows only where a box was painted.
     */
    fun getCircleBitmap(bm: Bitmap, detectionResults: List<BoxWithText>): Bitmap {
        val size: Int = Math.min(bm.getWidth(), bm.getHeight())
        val resizeBitmap = ThumbnailUtils.extractThumbnail(bm, size, size)
        val output = Bitmap.createBitmap(resizeBitmap.width, resizeBitmap.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val pen = Paint()
        val rect = Rect(0, 0, resizeBitmap.width, resizeBitmap.height)
        val rectF =
            RectF(rect)
        // The style is still the default fill here, so the boxes are filled rather than outlined;
        // the stroke settings below only affect the bitmap draw.
        detectionResults.forEach {
            pen.isAntiAlias = true
            pen.isDither = true
            pen.isFilterBitmap = true
            pen.color = Color.RED
            canvas.drawRect(RectF(it.box), pen)
        }
        pen.color = Color.RED
        pen.strokeWidth = 4F
        pen.isFilterBitmap = true
        pen.style = Paint.Style.STROKE
        pen.setXfermode(PorterDuffXfermode(PorterDuff.Mode.SRC_IN))
        canvas.drawBitmap(resizeBitmap, rect, rect, pen)
        return output
    }


    /**
     * Computes a focus box from the preview view's size and stores it in the shared offset and
     * size fields. Example for a 1080x1920 view: desiredHeight = 1026, startX = 198, startY = 618,
     * and the box is 684x684, two-thirds of desiredHeight on each side.
     */
    private fun DrawFocusRect(color: Int) {
        Log.d("checkSurface", "DrawFocusRect")
        val metrics = DisplayMetrics()
        this.windowManager.defaultDisplay.getMetrics(metrics)
        val sufaceViewHeight = findViewById<PreviewView>(R.id.previewView).height
        val sufaceViewWidth = findViewById<PreviewView>(R.id.previewView).width

        cameraHeight = sufaceViewHeight
        cameraWidth = sufaceViewWidth

        var desiredHeight = if (sufaceViewHeight < sufaceViewWidth) sufaceViewHeight else sufaceViewWidth
        desiredHeight -= (desiredHeight * 0.05).toInt()

        // The ?. call skips clearing when no canvas has been assigned.
        canvas?.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)

        paint = Paint()
        paint!!.style = Paint.Style.STROKE
        paint!!.color = color

        paint!!.strokeWidth = 5F

        // focus box centred on the preview
        val startX = sufaceViewWidth / 2 - desiredHeight / 3
        val startY = sufaceViewHeight / 2 - desiredHeight / 3

        xOffset = startX
        yOffset = startY
        boxHeight = sufaceViewHeight / 2 + desiredHeight / 3 - startY
        boxWidth = sufaceViewWidth / 2 + desiredHeight / 3 - startX
    }

    override fun onClick(v: View?) {
        when (v?.id) {

            R.id.btn_capture -> {

                // Capturing needs at least one successful recognition; until then the user only
                // gets a toast.
                if (imageBitmap != null) {
                    // The stored crop is written to a file. The file is shown in iv_image and
                    // passed to ImageActivity both as a path and as a file URI string.
                    val imgUri = CommonMethods.createFileFromBitMap(imageBitmap!!)
                    val imgView = findViewById<AppCompatImageView>(R.id.iv_image)
                    imgView.setImageURI(Uri.fromFile(imgUri))
                    startActivity(
                        Intent(
                            this,
                            ImageActivity::class.java
                        ).putExtra("imgPath", imgUri?.path).putExtra("image_for_set", imgUri.toString())
                    )
                } else {
                    CommonMethods.showToast(this, "Unable to capture, Please Try again")
                }
            }
        }
    }

    override fun surfaceCreated(p0: SurfaceHolder) {
    }

    /**
     * Recomputes the focus geometry with a fixed colour each time this callback reports a size
     * change.
     */
    override fun surfaceChanged(holder: SurfaceHolder, p1: Int, p2: Int, p3: Int) {
        DrawFocusRect(Color.parseColor("#b3dabb"))
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
    }
}
