// Stand-in for CameraX's CameraSelector (camera-core; there is no camera device here): a plain
// holder of the wanted lens.
package androidx.camera.core

class CameraSelector private constructor(val lensFacing: Int?) {
    class Builder {
        private var lensFacing: Int? = null

        fun requireLensFacing(lensFacing: Int) = apply { this.lensFacing = lensFacing }

        fun build() = CameraSelector(lensFacing)
    }

    companion object {
        const val LENS_FACING_BACK = 1
    }
}
