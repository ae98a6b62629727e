// Stand-in for CameraX's UseCase, Camera, CameraControl and CameraInfo (camera-core; there is no
// camera device here): a bound camera offers no controls and no information.
package androidx.camera.core

abstract class UseCase

interface CameraControl

interface CameraInfo

interface Camera {
    val cameraControl: CameraControl
    val cameraInfo: CameraInfo
}

internal object PictureCamera : Camera {
    override val cameraControl = object : CameraControl {}
    override val cameraInfo = object : CameraInfo {}
}
