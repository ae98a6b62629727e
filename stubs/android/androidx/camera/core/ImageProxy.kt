// Stand-in for CameraX's ImageProxy and ImageInfo (camera-core; there is no camera device here).
// A frame made from a picture carries an android.media.Image with one RGBA_8888 plane holding the
// picture's pixels, and rotation 0.
package androidx.camera.core

import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.media.Image

import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicBoolean

interface ImageInfo {
    val rotationDegrees: Int
}

/**
 * Unlike CameraX's ImageProxy, which also gives format, width, height, crop rect and planes, this
 * stub offers only imageInfo, image and close.
 */
interface ImageProxy : AutoCloseable {
    val imageInfo: ImageInfo
    val image: Image?

    override fun close()
}

internal class PictureImageProxy(picture: Bitmap, private val onClose: () -> Unit) : ImageProxy {
    private val closed = AtomicBoolean(false)

    override val imageInfo = object : ImageInfo {
        override val rotationDegrees = 0
    }

    override val image: Image = PictureImage(picture)

    override fun close() {
        if (closed.compareAndSet(false, true)) onClose()
    }
}

private class PictureImage(picture: Bitmap) : Image() {
    private val w = picture.width
    private val h = picture.height
    private val time = System.nanoTime()
    private val pixels = ByteBuffer.allocate(w * h * 4).also {
        picture.copy(Bitmap.Config.ARGB_8888, false).copyPixelsToBuffer(it)
        it.rewind()
    }

    override fun getFormat() = PixelFormat.RGBA_8888

    override fun getWidth() = w

    override fun getHeight() = h

    override fun getTimestamp() = time

    override fun getTransform() = 0

    override fun getScalingMode() = 0

    override fun getPlanes(): Array<Image.Plane> = arrayOf(object : Image.Plane() {
        override fun getRowStride() = w * 4

        override fun getPixelStride() = 4

        override fun getBuffer(): ByteBuffer = pixels.duplicate()
    })

    override fun close() {
    }
}
