// Stand-in for CameraX's PreviewView (camera-view; there is no camera stream here): a plain view,
// usable in XML, whose surface provider is never asked for a surface.
package androidx.camera.view

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.camera.core.Preview

class PreviewView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {
    fun createSurfaceProvider(): Preview.SurfaceProvider = object : Preview.SurfaceProvider {}
}
