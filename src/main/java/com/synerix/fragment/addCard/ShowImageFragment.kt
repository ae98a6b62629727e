/*
 * Displays a single image in a ZoomageView. The constructor URL is stored in the arguments by
 * init, read back in onCreate, and used in onActivityCreated once the view exists. A non-empty URL
 * goes to CommonMethods.LoadImage, and an empty one shows the bundled upload_image drawable
 * through Glide. getBitmapFromURL is a separate blocking download that returns null on I/O
 * failure.
 */
package com.synerix.fragment.addCard

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.ScaleGestureDetector
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.bumptech.glide.Glide
import com.jsibbold.zoomage.ZoomageView
import com.synerix.R
import com.synerix.utils.CommonMethods

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Shows one image, given by image_url, in a zoomable view. image_url is kept in the arguments, so a
 * fragment that the system recreates shows the same image.
 */
class ShowImageFragment(var image_url:String = "") : Fragment()
{
    /**
     * init runs before any lifecycle callback, so requireArguments in onCreate does not throw for
     * a fragment built with this constructor.
     */
    init { arguments = Bundle().apply { putString("image_url", image_url) } }
    var img: Bitmap? = null

    private var scaleGestureDetector: ScaleGestureDetector? = null

    private val mScaleFactor = 1.0f

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The "image_url" key is always written by init, so the non-null assertion holds for
        // arguments created there.
        image_url = requireArguments().getString("image_url")!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_show_image, container, false)

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Log.e("sdgsdfg",image_url)
        // An empty string is the constructor default and means no image was given, which selects
        // the placeholder branch.
        if(image_url.isNotEmpty()){
            val myZoomageView=requireView().findViewById<ZoomageView>(R.id.myZoomageView)
            CommonMethods.LoadImage(myZoomageView,image_url)
        }else{
            Glide.with(requireContext()).load(R.drawable.upload_image).into(requireView().findViewById<ZoomageView>(R.id.myZoomageView))
        }
    }

    /**
     * Performs network I/O on the calling thread, so it must run off the main thread, where
     * Android rejects network calls.
     */
    fun getBitmapFromURL(src: String): Bitmap? = try {
        val url = URL(src)
        val connection = url.openConnection() as HttpURLConnection
        connection.doInput = true
        connection.connect()
        // use closes the stream after decoding, and decodeStream may itself return null if the
        // bytes are not an image.
        connection.inputStream.use { input -> BitmapFactory.decodeStream(input) }
    } catch (e: IOException) {
        e.printStackTrace()
        null
    }

}
