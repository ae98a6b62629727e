// Stand-in for CameraX's Preview use case (camera-core; there is no camera device here): it takes
// a surface provider, which never gets a surface request, as no camera stream exists.
package androidx.camera.core

class Preview private constructor() : UseCase() {
    interface SurfaceProvider

    fun setSurfaceProvider(surfaceProvider: SurfaceProvider?) {
    }

    class Builder {
        fun build() = Preview()
    }
}
