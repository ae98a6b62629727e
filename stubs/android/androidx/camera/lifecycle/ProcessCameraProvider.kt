// Stand-in for CameraX's ProcessCameraProvider (camera-lifecycle; there is no camera device here).
// getInstance is a completed future. Binding feeds every ImageAnalysis frames made from the picture
// file named by the system property synerix.camera.picture (none when it is unset or unreadable),
// about ten a second while the lifecycle is started, until it is destroyed.
package androidx.camera.lifecycle

import android.content.Context
import android.graphics.BitmapFactory

import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.PictureCamera
import androidx.camera.core.UseCase
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.google.common.util.concurrent.ListenableFuture

import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit

class ProcessCameraProvider private constructor() {
    fun bindToLifecycle(lifecycleOwner: LifecycleOwner, cameraSelector: CameraSelector, vararg useCases: UseCase): Camera {
        val analyses = useCases.filterIsInstance<ImageAnalysis>()
        val picture = System.getProperty("synerix.camera.picture")?.let { BitmapFactory.decodeFile(it) }
        if (picture != null && analyses.isNotEmpty()) {
            val lifecycle = lifecycleOwner.lifecycle
            val frames = Executors.newSingleThreadScheduledExecutor { Thread(it, "camera-frames").apply { isDaemon = true } }
            frames.scheduleWithFixedDelay({
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) analyses.forEach { it.offer(picture) }
            }, 0, 100, TimeUnit.MILLISECONDS)
            lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) frames.shutdownNow()
            })
        }
        return PictureCamera
    }

    private class Done<V>(private val value: V) : ListenableFuture<V> {
        override fun addListener(listener: Runnable, executor: Executor) = executor.execute(listener)

        override fun cancel(mayInterruptIfRunning: Boolean) = false

        override fun isCancelled() = false

        override fun isDone() = true

        override fun get() = value

        override fun get(timeout: Long, unit: TimeUnit) = value
    }

    companion object {
        private val instance = ProcessCameraProvider()

        @JvmStatic
        fun getInstance(context: Context): ListenableFuture<ProcessCameraProvider> = Done(instance)
    }
}
