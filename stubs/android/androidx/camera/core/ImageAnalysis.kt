// Stand-in for CameraX's ImageAnalysis use case (camera-core; there is no camera device here): it
// hands the frames that ProcessCameraProvider offers it to the analyzer on the analyzer's
// executor, one at a time: a frame offered while the last one is still open is dropped
// (STRATEGY_KEEP_ONLY_LATEST). Frames keep the picture's own size.
package androidx.camera.core

import android.graphics.Bitmap
import android.util.Size

import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class ImageAnalysis private constructor() : UseCase() {
    private var executor: Executor? = null
    private var analyzer: Analyzer? = null
    private val frameOpen = AtomicBoolean(false)

    fun interface Analyzer {
        fun analyze(image: ImageProxy)
    }

    fun setAnalyzer(executor: Executor, analyzer: Analyzer) {
        this.executor = executor
        this.analyzer = analyzer
    }

    internal fun offer(picture: Bitmap) {
        val analyzer = analyzer ?: return
        val executor = executor ?: return
        if (!frameOpen.compareAndSet(false, true)) return
        val frame = PictureImageProxy(picture) { frameOpen.set(false) }
        executor.execute { analyzer.analyze(frame) }
    }

    class Builder {
        fun setTargetResolution(resolution: Size) = this

        fun setBackpressureStrategy(strategy: Int) = this

        fun build() = ImageAnalysis()
    }

    companion object {
        const val STRATEGY_KEEP_ONLY_LATEST = 0
    }
}
