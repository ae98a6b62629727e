/*
 * Shows the user's profile in a form and sends edits back. On create it asks GetProfilePresenter
 * for the profile, and the GetProfileModel onSuccess fills the fields. The update button packs
 * every field into plain-text multipart parts and passes them, with an image part, to
 * EditProfilePresenter; its EditProfileModel onSuccess then closes the screen. A new photo comes
 * from a permission check, then a camera-or-gallery dialog, then onActivityResult. That method
 * saves the processed picture's path in imgPath, which update_profile reads later. Both presenters
 * report through the same showToast and progress-dialog methods.
 */
package com.synerix.actvity.profile

import android.Manifest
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
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider

import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.synerix.R
import com.synerix.fragment.profile.editProfileModel.EditProfileModel
import com.synerix.fragment.profile.editProfilePresenter.EditProfilePresenter
import com.synerix.fragment.profile.editProfileView.EditProfileView
import com.synerix.fragment.profile.getProfileModel.GetProfileModel
import com.synerix.fragment.profile.getProfileView.GetProfileView
import com.synerix.fragment.profile.getProfilepresenter.GetProfilePresenter
import com.synerix.fragment.signUp.model.SignUpData
import com.synerix.utils.CommonMethods
import com.synerix.utils.SharedPref

import java.io.ByteArrayOutputStream
import java.io.File
import java.util.HashMap

import kotlinx.android.synthetic.main.activity_profile_actvity.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Acts as the view for both presenters, so the two onSuccess overloads are told apart only by
 * their model type.
 */
class ProfileActivity : AppCompatActivity(), View.OnClickListener, GetProfileView, EditProfileView {
    /**
     * Created in onCreate before it is used; touching it earlier throws because it is lateinit.
     */
    lateinit var getProfilePresenter: GetProfilePresenter
    lateinit var edit_profilePresenter: EditProfilePresenter
    /**
     * Request code for the camera-only permission request made by requestPermission.
     */
    val ALL_PERMISSIONS = 22
    /**
     * Request code for the camera intent; onActivityResult matches it to choose the camera branch.
     */
    val PICK_IMAGE_CAMERA = 1
    /**
     * Path of the processed image to upload; the empty string means no new image was picked, and
     * update_profile then sends an empty image part.
     */
    var imgPath: String = ""
    /**
     * Target file for the camera capture, set just before the camera intent starts and read again
     * in onActivityResult.
     */
    var mImageFile: File? = null


    /**
     * Filled from the stored JSON in onCreate; if parsing throws, it stays uninitialized.
     */
    lateinit var userData: SignUpData
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile_actvity)

        // Logs the stored social_login flag, which decides below whether the email field is
        // editable.
        Log.e("social", SharedPref.getInstance().getBoolean("social_login").toString())

        // Accounts that signed in socially cannot edit their email, so the field is disabled.
        if (SharedPref.getInstance().getBoolean("social_login")) {
            ET_EmailProfile.setEnabled(false)
        } else {
            ET_EmailProfile.setEnabled(true)
        }

        // Rewrites the phone field as the user types, based only on how many digits it holds.
        et_phone_numberProfile.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                val digits: StringBuilder = StringBuilder()
                val phoneString: StringBuilder = StringBuilder()
                // Reads all digits from the whole field, not just from the edit, so any separators
                // already added are dropped and the format is rebuilt each time.
                for (c in et_phone_numberProfile.getText().toString().toCharArray()) {
                    if (Character.isDigit(c)) digits.append(c)
                }
                // Reformat the typed digits; the listener is detached while the text is replaced
                if (digits.toString().length >= 6) {
                    phoneString.append(
                        digits.toString()
                    )
                    if (digits.toString().length >= 7) {
                        phoneString.setLength(0)
                        phoneString.append(
                            digits.toString().substring(0, 3) + "-" + digits.toString()
                                .substring(3, 7)
                        )
                        if (digits.toString().length >= 8) {
                            phoneString.setLength(0)
                            phoneString.append(
                                digits.toString()
                            )
                            // With exactly 10 digits the prefix "(123) 456-" is built here, and
                            // the else branch below adds the last four digits.
                            if (digits.toString().length >= 10) {
                                phoneString.setLength(0)
                                phoneString.append(
                                    "(" + digits.toString()
                                        .substring(0, 3) + ") " + digits.toString()
                                        .substring(3, 6) + "-"
                                )
                                if (digits.toString().length >= 11) {
                                    phoneString.setLength(0)
                                    phoneString.append(
                                        digits.toString().substring(0, 1) + "(" + digits.toString()
                                            .substring(1, 4) + ")- " + digits.toString().substring(
                                            4,
                                            7
                                        ) + "-" + digits.toString().substring(7, 11)
                                    )
                                    if (digits.toString().length >= 12) {
                                        phoneString.setLength(0)
                                        phoneString.append(
                                            "+" + digits.toString().substring(0, 2) + "(" + digits.toString()
                                                .substring(2, 5) + ")" + digits.toString()
                                                .substring(5, 8) + "-" + digits.toString().substring(8, 12)
                                        )
                                        if (digits.toString().length >= 13) {
                                            phoneString.setLength(0)
                                            phoneString.append(
                                                digits.toString()
                                            )
                                        }
                                    }
                                } else {
                                    // Adds digits 7 to 10 to finish the 10-digit form, for example
                                    // "(123) 456-" plus "7890".
                                    phoneString.append(digits.toString().substring(6))
                                }
                            }
                        }
                    }
                    // setText would fire this watcher again, so it is removed first and added back
                    // afterwards to avoid reformatting in a loop.
                    et_phone_numberProfile.removeTextChangedListener(this)
                    et_phone_numberProfile.setText(phoneString.toString())
                    // Puts the cursor at the end, because replacing the text would otherwise move
                    // it.
                    et_phone_numberProfile.setSelection(
                        et_phone_numberProfile.getText().toString().length
                    )
                    et_phone_numberProfile.addTextChangedListener(this)
                }
            }
        })

        getProfilePresenter = GetProfilePresenter(this)
        edit_profilePresenter = EditProfilePresenter(this)

        // The profile request is sent with an empty parameter map.
        var map: HashMap<String, String> = HashMap()

        // Starts the profile load; the result comes back in onSuccess(GetProfileModel), and the
        // progress and toast callbacks are also available to the presenter.
        getProfilePresenter.getProfile(map)
        tvTitleProfile.setText("Profile")
        onClick()
        try {
            // Parses the user_data JSON from SharedPref; a failure is only printed, so the screen
            // still opens.
            userData = Gson().fromJson(
                SharedPref.getInstance().getString("user_data"),
                SignUpData::class.java
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Connects the three clickable views to this activity's onClick(View) handler.
     */
    fun onClick() {
        iv_backProfile.setOnClickListener(this)
        linear_select_image.setOnClickListener(this)
        BtnUpdate.setOnClickListener(this)
    }

    override fun onClick(p0: View?) {
        // p0 is forced non-null; ids other than the three below are ignored.
        when (p0!!.id) {
            R.id.BtnUpdate -> {
                update_profile()
            }
            R.id.iv_backProfile -> {
                onBackPressed()
            }
            R.id.linear_select_image -> {
                // Opening the image picker first goes through the permission checks.
                selectImagesCameraPermission()
            }
        }
    }

    /**
     * Fills the form from the loaded profile. Optional fields are set only when non-null, so null
     * values leave what is already in the field.
     */
    override fun onSuccess(response: GetProfileModel) {

        ET_EdittextFirstProfile.setText(response.data.first_name)
        ET_LastNameProfile.setText(response.data.last_name)
        ET_EmailProfile.setText(response.data.email)


        // Applies the same email lock as onCreate, since setting the text does not change whether
        // the field is enabled.
        if (SharedPref.getInstance().getBoolean("social_login")) {
            ET_EmailProfile.setEnabled(false)
        } else {
            ET_EmailProfile.setEnabled(true)
        }
        // Shows the user placeholder until the remote image loads, and also when the image value
        // cannot be loaded.
        Glide.with(this).load(response.data.image)
            .placeholder(R.drawable.user)
            .into(profile_image)
        if (response.data.country_code != null) {
            // "+1" is mapped directly to the US by name code. Any other code is turned into an
            // int, so "+44" becomes 44, and a value that is not a number throws
            // NumberFormatException.
            if (response.data.country_code == "+1") {
                countryCode_pickerProfile.setDefaultCountryUsingNameCode("us")
            } else {
                countryCode_pickerProfile.setCountryForPhoneCode(response.data.country_code.toString().toInt())
            }
        } else {
            countryCode_pickerProfile.setDefaultCountryUsingNameCode("us")
        }
        if (response.data.note != null) {
            ET_AddNote.setText(response.data.note)
        }
        if (response.data.company_name != null) {
            ET_CompanyName.setText(response.data.company_name)
        }
        if (response.data.department != null) {
            ET_Departmentt.setText(response.data.department)
        }
        if (response.data.keyword != null) {
            ET_KewordProfile.setText(response.data.keyword)
        }
        if (response.data.title != null) {
            ET_TitleProfile.setText(response.data.title)
        }
        if (response.data.phone_number != null) {
            // Setting the phone text runs the formatting watcher, so a stored "1234567890" is
            // shown as "(123) 456-7890".
            et_phone_numberProfile.setText(response.data.phone_number)
        }
        if (response.data.website != null) {
            et_WebsiteProfile.setText(response.data.website)
        }
        if (response.data.linkedin != null) {
            et_LinkedinProfile.setText(response.data.linkedin)
        }
        if (response.data.twitter != null) {
            et_twitterProfile.setText(response.data.twitter)
        }
        if (response.data.instagram != null) {
            et_InstagramProfile.setText(response.data.instagram)
        }
        if (response.data.facebook != null) {
            et_FacebookProfile.setText(response.data.facebook)
        }

    }

    /**
     * A successful save leaves the screen the same way the back button does.
     */
    override fun onSuccess(response: EditProfileModel) {
        onBackPressed()

    }

    override fun showToast(message: String) {

        CommonMethods.showToast(this, message)
    }

    override fun showProgressBar() {
        CommonMethods.showBaseProgressDialog(this)

    }

    override fun hideProgressBar() {
        CommonMethods.hideBaseProgressDialog()

    }

    /**
     * Builds every multipart text part from the form and calls edit_profile. Parameter order
     * matters because the presenter takes them by position. The fields this screen does not edit
     * are sent as empty strings.
     */
    fun update_profile() {

        val userId: RequestBody =
            "".toRequestBody("text/plain".toMediaTypeOrNull())
        val RequestBodyfirst_name: RequestBody =
            ET_EdittextFirstProfile.getText()!!.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val RequestBody_last_name: RequestBody =
            ET_LastNameProfile.getText()!!.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val RequestBodyemail: RequestBody =
            ET_EmailProfile.getText()!!.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        // The country chosen in the picker is sent in this part. The separate country_code part
        // below is always "+1".
        val RequestBodySelectCountry: RequestBody =
            countryCode_pickerProfile.getSelectedCountryCodeWithPlus().toString()
                .toRequestBody("text/plain".toMediaTypeOrNull())
        val plan: RequestBody = "".toRequestBody("text/plain".toMediaTypeOrNull())
        val RequestBodypayment_method: RequestBody =
            "".toRequestBody("text/plain".toMediaTypeOrNull())
        val RequestBodycountry_code: RequestBody =
            "+1".toRequestBody("text/plain".toMediaTypeOrNull())
        val latitude: RequestBody = "".toRequestBody("text/plain".toMediaTypeOrNull())
        val longitude: RequestBody = "".toRequestBody("text/plain".toMediaTypeOrNull())
        val location: RequestBody = "".toRequestBody("text/plain".toMediaTypeOrNull())
        val PromoCode: RequestBody =
            "".toRequestBody("text/plain".toMediaTypeOrNull())
        val Password: RequestBody = "".toRequestBody("text/plain".toMediaTypeOrNull())
        val ConfirmPassword: RequestBody = "".toRequestBody("text/plain".toMediaTypeOrNull())
        val confirmation_code: RequestBody = "".toRequestBody("text/plain".toMediaTypeOrNull())
        val social: RequestBody = "".toRequestBody("text/plain".toMediaTypeOrNull())
        val RequestBodyAddNote: RequestBody =
            ET_AddNote.getText()!!.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val RequestBodyName: RequestBody =
            ET_CompanyName.getText()!!.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val RequestBodyDepartment: RequestBody =
            ET_Departmentt.getText()!!.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val RequestBodyKeyword: RequestBody =
            ET_KewordProfile.getText()!!.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val RequestBodyTitle: RequestBody =
            ET_TitleProfile.getText()!!.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        // Strips the separators added by the watcher. A leading "+" is kept, so "+12(345)678-9012"
        // is sent as "+123456789012".
        var phone_number = et_phone_numberProfile.getText()!!.toString()
            .replace("(", "")
            .replace(")", "")
            .replace(" ", "")
            .replace("-", "")
        val RequestBodyphone_number: RequestBody =
            phone_number.toRequestBody("text/plain".toMediaTypeOrNull())

        val RequestBodyWebsite: RequestBody =
            et_WebsiteProfile.getText()!!.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val RequestBodyLinkedin: RequestBody =
            et_LinkedinProfile.getText()!!.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val RequestBodyTwitter: RequestBody =
            et_twitterProfile.getText()!!.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val RequestBodyInstagram: RequestBody =
            et_InstagramProfile.getText()!!.toString().toRequestBody("text/plain".toMediaTypeOrNull())
        val RequestBodyFacebook: RequestBody =
            et_FacebookProfile.getText()!!.toString().toRequestBody("text/plain".toMediaTypeOrNull())


        var imageBody: MultipartBody.Part? = null
        // With a picked image, the file itself is uploaded as the "image" part.
        if (imgPath.length > 0) {
            val file = File(imgPath)
            val requestBody = file.asRequestBody("image/*".toMediaTypeOrNull())
            imageBody = MultipartBody.Part.createFormData("image", file.name, requestBody)
        } else {
            // With no picked image, an "image" part is still sent, with an empty body and
            // File("").name as its file name, so the call always has a non-null part.
            val file = File(imgPath)
            val requestBody: RequestBody = "".toRequestBody("image/*".toMediaTypeOrNull())
            imageBody = MultipartBody.Part.createFormData("image", file.name, requestBody)
        }


        edit_profilePresenter.edit_profile(
            RequestBodyfirst_name,
            RequestBody_last_name,
            RequestBodyemail,
            RequestBodySelectCountry,
            plan,
            RequestBodypayment_method,
            RequestBodycountry_code,
            imageBody!!,
            userId,
            PromoCode,
            Password,
            ConfirmPassword,
            confirmation_code,
            social,
            latitude,
            longitude,
            location,
            RequestBodyAddNote,
            RequestBodyName,
            RequestBodyDepartment,
            RequestBodyKeyword,
            RequestBodyTitle,
            RequestBodyphone_number,
            RequestBodyWebsite,
            RequestBodyLinkedin,
            RequestBodyTwitter,
            RequestBodyInstagram,
            RequestBodyFacebook
        )
    }


    /**
     * Storage permission is checked first and camera permission second. Each missing step asks for
     * permission and returns without opening the picker, so the user has to tap again after
     * granting it.
     */
    private fun selectImagesCameraPermission() {

        if (CommonMethods.isReadStorageGranted(this)) {
            Log.e("qwer234", " click1 ")
            if (CommonMethods.isCameraGranted(this)) {
                selectImage()
                Log.e("qwer234", " click2 ")
            } else {
                // Asks for camera only, with request code 2.
                request_Permissions(this, 2, Manifest.permission.CAMERA)
                Log.e("qwer234", " click3")
            }
        } else {
            // Asks for read and write storage together with request code 1.
            request_Permissions(
                this,
                1,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            Log.e("qwer234", "click4 ")

        }
    }

    /**
     * Calls the activity's requestPermissions with the given code; the activity parameter is not
     * read.
     */
    fun request_Permissions(activity: Activity?, permissionId: Int, vararg permissions: String?) {
        requestPermissions(permissions, permissionId)
    }

    /**
     * Checks camera permission again through PackageManager, then shows a three-choice dialog.
     * Each choice is found by comparing its label text, so the labels and these comparisons must
     * change together.
     */
    private fun selectImage() {
        try {
            val pm = packageManager
            val hasPerm =
                pm.checkPermission(Manifest.permission.CAMERA, packageName)
            if (hasPerm == PackageManager.PERMISSION_GRANTED) {
                val options =
                    arrayOf<CharSequence>(
                        "Take Photo",
                        "Choose From Gallery",
                        "Cancel"
                    )
                val builder = AlertDialog.Builder(this)
                builder.setItems(options) { dialog, item ->
                    if (options[item] == "Take Photo"
                    ) {
                        dialog.dismiss()
                        val takePicture =
                            Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE
                            )
                        // Creates the file before launching the camera, so the camera can write to
                        // it and onActivityResult can read it from mImageFile.
                        mImageFile =
                            CommonMethods.createImageFile(
                                this
                            )
                        // The file is shared through a FileProvider using the authority
                        // packageName + ".provider", which has to match the provider declared for
                        // the app.
                        takePicture.putExtra(
                            MediaStore.EXTRA_OUTPUT,
                            FileProvider.getUriForFile(
                                this,
                                packageName + ".provider", mImageFile!!
                            )
                        );
                        startActivityForResult(
                            takePicture,
                            PICK_IMAGE_CAMERA
                        )
                    } else if (options[item] == "Choose From Gallery"
                    ) {
                        dialog.dismiss()
                        val pickPhoto = Intent(
                            Intent.ACTION_PICK, MediaStore.
                            Images.Media.EXTERNAL_CONTENT_URI
                        )
                        // Request code 2 sends the gallery result to the second branch of
                        // onActivityResult.
                        startActivityForResult(pickPhoto, 2)
                    } else if (options[item] == "Cancel"
                    ) {
                        dialog.dismiss()
                    }
                }
                builder.show()
            } else requestPermission()
        } catch (e: Exception) {
            // Any failure while building or showing the dialog is only logged, so the tap does
            // nothing.
            Log.e("TAG1111", "selectImage: " + e.message)
            e.printStackTrace()
        }
    }

    /**
     * Asks for camera permission alone, using request code 22.
     */
    private fun requestPermission() {
        val permission = arrayOf(
            Manifest.permission.CAMERA
        )

        ActivityCompat.requestPermissions(this, permission, ALL_PERMISSIONS)
    }


    /**
     * Handles the camera and gallery results and updates imgPath and the preview. Any errors are
     * logged, and imgPath then keeps its earlier value.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 0 is Activity.RESULT_CANCELED, so a cancelled pick changes nothing.
        if (resultCode != 0) {
            if (requestCode == PICK_IMAGE_CAMERA) {
                try {
                    val selectedImage = Uri.fromFile(mImageFile!!)

                    // Reads the photo the camera wrote to mImageFile, fixes its rotation, and
                    // scales it to 400 by 400 for the upload.
                    val bitmap = BitmapFactory.decodeFile(mImageFile!!.path)
                    val rotatedBitmap = CommonMethods.changeImageOrientation(mImageFile!!.path, bitmap!!)!!
                    val resizedBitmap = CommonMethods.getResizedBitmap(rotatedBitmap, 400, 400)!!
                    // On API 23 (M) the full-size original file is used. On every other level the
                    // resized bitmap is written to a new file and that file's path is used.
                    if (Build.VERSION.SDK_INT != Build.VERSION_CODES.M) {
                        imgPath = CommonMethods.createFileFromBitMap(resizedBitmap)!!.path
                    } else {
                        imgPath = mImageFile!!.path
                    }
                    // Updates the preview from the same path that update_profile will upload.
                    CommonMethods.LoadImage(profile_image, imgPath)
                    Log.e("BitMap", rotatedBitmap.toString())
                    var imageBody: MultipartBody.Part? = null
                    if (imgPath.length > 0) {
                        val file = File(imgPath)
                        val requestBody: RequestBody =
                            file.asRequestBody("image/*".toMediaTypeOrNull())
                        imageBody =
                            MultipartBody.Part.createFormData(
                                "image",
                                file.name,
                                requestBody
                            )
                    }
                } catch (e: Exception) {
                    Log.e("errorPrint", e.localizedMessage.toString())

                }

            } else if (requestCode == 2) {
                if (data != null) {
                    val uri = data.data
                    try {
                        // Loads the picked image from its content URI; it needs a real file path
                        // below for the rotation fix and for compressImage.
                        var thumbnail = MediaStore.Images.Media.getBitmap(contentResolver, uri)
                        val bytes = ByteArrayOutputStream()
                        thumbnail!!.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
                        Log.e("Activity", "Pick from Gallery::>>> ")
                        // Uses the orientation of the source file to rotate the bitmap that is
                        // shown in the preview.
                        thumbnail = CommonMethods.changeImageOrientation(
                            CommonMethods.getRealPathFromUri(
                                this@ProfileActivity,
                                uri
                            )!!.absolutePath, thumbnail
                        )!!
                        // imgPath is set to the compressed copy of the source file, while the
                        // preview shows the rotated bitmap.
                        imgPath = CommonMethods.compressImage(
                            CommonMethods.getRealPathFromUri(
                                this@ProfileActivity,
                                uri
                            )!!.absolutePath
                        ).toString()
                        // Any failure in this branch is only printed, and the preview and imgPath
                        // stay as they were.
                        profile_image.setImageBitmap(thumbnail)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }

}
