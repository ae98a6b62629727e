/*
 * Shows an image passed in by the caller, uploads the file at the given path through the presenter
 * as soon as the screen opens, and then hands the upload response to the next screen. onCreate
 * reads two intent extras, displays one as a URI and starts the upload from the other. The
 * presenter reports back through the AddCardImageView callbacks, and onSuccess forwards the
 * response as JSON along with the current imgPath. The camera and gallery flows replace imgPath
 * and the preview after the user picks a photo; they share mImageFile, which selectImage sets
 * before the camera result arrives.
 */
package com.synerix.actvity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider
import com.google.gson.Gson
import com.synerix.R
import com.synerix.fragment.addCard.model.AddCardImageResponse
import com.synerix.fragment.addCard.presenter.AddCardImagePresenter
import com.synerix.fragment.addCard.view.AddCardImageView
import com.synerix.utils.CommonMethods
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.ByteArrayOutputStream
import java.io.File

class ImageActivity : AppCompatActivity(), AddCardImageView {
    lateinit var addCardImage: AddCardImagePresenter
    /**
     * Target file for the camera capture; it is set in selectImage before the camera intent starts
     * and read back in onActivityResult, so it must still hold the same file when the result
     * returns.
     */
    var mImageFile: File? = null
    /**
     * Path of the file to upload or forward; it starts as the "imgPath" extra and is replaced by
     * the processed camera or gallery file.
     */
    var imgPath:String=""
    /**
     * Request code for the camera intent; onActivityResult uses it to tell camera results apart
     * from gallery results, which use 2.
     */
    val PICK_IMAGE_CAMERA = 1
    /**
     * URI string passed through unchanged to the next screen in onSuccess.
     */
    var image_for_set:String=""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_image)
        addCardImage= AddCardImagePresenter(this)

        // A missing extra yields the text "null" here rather than an empty string, so addCardFile
        // would still build a part for it.
        var uri=intent.getStringExtra("imgPath").toString()
        image_for_set=intent.getStringExtra("image_for_set").toString()

         imgPath=uri

        // The preview comes from "image_for_set" while the upload uses "imgPath", so the two
        // extras can point at different images.
        val imagePath = Uri.parse(intent.getStringExtra("image_for_set"))
        val imageView = findViewById<AppCompatImageView>(R.id.iageViewhh)
        imageView.setImageURI(imagePath)
// The upload starts immediately on open; a later camera or gallery pick changes only imgPath and
// the preview, not this request.
addCardFile(uri)
    }

    /**
     * Checks storage first, then camera. Missing storage asks for read and write storage with code
     * 1, missing camera asks with code 2, and only with both granted does it open the picker.
     */
    private fun selectImagesCameraPermission() {

        if (CommonMethods.isReadStorageGranted(this@ImageActivity)) {
            Log.e("qwer234", " click1 ")
            if (CommonMethods.isCameraGranted(this@ImageActivity)) {
                selectImage()
                Log.e("qwer234", " click2 ")
            } else {
                request_Permissions(this, 2, Manifest.permission.CAMERA)
                Log.e("qwer234", " click3")
            }
        } else{
            request_Permissions(this, 1, Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
            Log.e("qwer234", "click4 ")}
    }
    fun request_Permissions(
        activity: Activity,
        permissionId: Int,
        vararg permissions: String
    ) {
        // Spreads the vararg into a plain array for the platform requestPermissions call.
        val permissionList = arrayOf(*permissions)
        requestPermissions(permissionList,permissionId)
    }



    @SuppressLint("IntentReset")
    private fun selectImage() {

        try {
            val pm = packageManager
            val hasPerm = pm.checkPermission(
                Manifest.permission.CAMERA,
                packageName.toString()
            )
            // Checks the camera permission again through the package manager; without it the
            // picker is not shown, and a camera request with code 22 goes out instead.
            if (hasPerm == PackageManager.PERMISSION_GRANTED) {
                val options = arrayOf<CharSequence>("Take Photo", "Choose From Gallery", "Cancel")
                val builder = AlertDialog.Builder(this)
                builder.setItems(options) { dialog, item ->
                    when {
                        // Branches compare the picked label text, so each option string must match
                        // its branch exactly.
                        options[item] == "Take Photo" -> {
                            dialog.dismiss()
                            val intent1 = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                            mImageFile = CommonMethods.createImageFile(this@ImageActivity)

                            // The capture app writes to this content URI, which needs a
                            // FileProvider declared under the authority "<package>.provider";
                            // mImageFile then holds the full-size photo.
                            val apkURI: Uri = FileProvider.getUriForFile(
                                this@ImageActivity,
                                "$packageName.provider", mImageFile!!
                            )

                            intent1.putExtra(MediaStore.EXTRA_OUTPUT, apkURI)
                            startActivityForResult(intent1, PICK_IMAGE_CAMERA)
                        }
                        options[item] == "Choose From Gallery" -> {
                            dialog.dismiss()
                            // Gallery picks return with request code 2, which onActivityResult
                            // handles separately from the camera result.
                            startActivityForResult(
                                Intent(
                                    Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                                ), 2
                            )
                        }
                        options[item] == "Cancel" -> dialog.dismiss()
                    }
                }
                builder.show()

            } else
                requestPermission() // Code for permission
        } catch (e: Exception) {
            Log.e("TAG1111", "selectImage: " + e.message)
            e.printStackTrace()
        }

    }

    private fun requestPermission() {
        val permissions = arrayOf(Manifest.permission.CAMERA)
        ActivityCompat.requestPermissions(this, permissions, 22)
        requestPermissions(
            permissions,22)

    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result except a cancel is processed, including result codes other than OK.
        if (resultCode != RESULT_CANCELED) {

            if (requestCode == PICK_IMAGE_CAMERA) {

                try {
                    val imageUri = Uri.fromFile(mImageFile!!)

                    val bitmap = BitmapFactory.decodeFile(mImageFile!!.path)

                    // Rotates the decoded bitmap using the file's orientation, then scales it to
                    // 400 by 400.
                    var bitmapafterAngle = CommonMethods.changeImageOrientation(mImageFile!!.path, bitmap)

                    val resizedBitmap = CommonMethods.getResizedBitmap(bitmapafterAngle!!, 400, 400)!!
                    // On API 23 the original full-size capture file is kept as the path; on every
                    // other level the resized bitmap is written to a new file, and that new file's
                    // path is used.
                    val path: String = if (Build.VERSION.SDK_INT != 23)
                        CommonMethods.createFileFromBitMap(resizedBitmap)!!.path
                    else

                        mImageFile!!.path
                    imgPath=path
                    Log.d("TAG2", "onSuccess: ]][][]"+imgPath)
                    this.findViewById<AppCompatImageView>(R.id.iageViewhh)
                        .setImageBitmap(resizedBitmap)
                    Log.e("BitMap", bitmapafterAngle.toString())

                } catch (e: Exception) {
                }


            } else if (requestCode == 2) {
                if (data != null) {
                    Log.e("Activity", "Pick from Gallery::>>>111 ")

                    // Content URI of the picked image, resolved below to a file path.
                    val contentURI = data.data

                    try {
                        val bitmap = MediaStore.Images.Media.getBitmap(contentResolver, contentURI)
                        val bytes = ByteArrayOutputStream()
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
                        Log.e("Activity", "Pick from Gallery::>>> ")

                        // The URI is resolved to a file path twice: once to read its orientation
                        // for the preview, and once to produce a compressed file whose path
                        // becomes imgPath.
                        val bitmapAngle = CommonMethods.changeImageOrientation(
                            CommonMethods.getRealPathFromUri(
                                this@ImageActivity,
                                contentURI
                            )!!.absolutePath, bitmap
                        )!!
                        val path = CommonMethods.compressImage(
                            CommonMethods.getRealPathFromUri(
                                this@ImageActivity,
                                contentURI
                            )!!.absolutePath
                        )

                       // The preview shows the rotated full bitmap, while imgPath points to the
                       // compressed copy.
                       imgPath= path.toString()
                        this.findViewById<AppCompatImageView>(R.id.iageViewhh)
                            .setImageBitmap(bitmapAngle)
                    } catch (e: Exception) {

                        e.printStackTrace()

                    }

                }

            }
        }
    }
    private fun addCardFile(imagePath:String) {
        var MultipartBodyImage: MultipartBody.Part? = null

        if (imagePath.isNotEmpty()) {
            val file = File(imagePath)
            MultipartBodyImage = MultipartBody.Part.createFormData(
                "file", file.name,
                RequestBody.create("image/*".toMediaTypeOrNull(), file)
            )
        }


        addCardImage.addCardImage(MultipartBodyImage)

    }
    /**
     * Opens the container screen with the response serialized to JSON under "details", an empty
     * card_id, and imgPath as it stands when the response arrives. setFlags replaces any other
     * flags with single-top.
     */
    override fun onSuccess(response: AddCardImageResponse) {
        Log.e("adsfasdf",response.toString())


        startActivity(Intent(this, CommonContainerActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            .putExtra("fromScreen", "from_main").putExtra("card_id","").putExtra("image_for_set",image_for_set).putExtra("imgPath",imgPath).
            putExtra("details", Gson().toJson(response)))
    }

    /**
     * Presenter view callbacks are delegated to CommonMethods for toasts and the shared progress
     * dialog.
     */
    override fun showToast(message: String) {
        CommonMethods.showToast(this,message)
    }

    override fun showProgressBar() {
        CommonMethods.showBaseProgressDialog(this@ImageActivity)
    }

    override fun hideProgressBar() {
        CommonMethods.hideBaseProgressDialog()
    }
}
