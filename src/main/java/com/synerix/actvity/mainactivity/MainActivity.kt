/*
 * Runs the home screen: a bottom navigation bar that swaps fragments into frameLayout, a side
 * drawer menu, a QR scanner and a photo chooser for adding cards, with most features gated by a
 * subscription flag. onResume recomputes is_SubscriptionExpired from SharedPref. The tab, drawer
 * and add handlers then read that flag to either proceed or show showSubscriptionExpired_Alert
 * pointing at SettingActivity. frag records the fragment loadFragment last installed, and
 * onBackPressed and the tab handlers compare against it, so onCreate loads LibraryFragment before
 * either can run. A scanned QR value flows through GetProfilePresenter to onSuccess, which opens
 * CommonContainerActivity; a gallery pick flows through onActivityResult to ImageActivity.
 */
package com.synerix.actvity.mainactivity

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.gson.Gson
import com.google.zxing.integration.android.IntentIntegrator
import com.google.zxing.integration.android.IntentResult
import com.synerix.R
import com.synerix.actvity.CommonContainerActivity
import com.synerix.actvity.ImageActivity
import com.synerix.actvity.mainactivity.adapter.ClickListener
import com.synerix.actvity.mainactivity.adapter.MenuAdapter
import com.synerix.actvity.mainactivity.model.MenuPojo
import com.synerix.actvity.notification.NotificationActivity
import com.synerix.actvity.profile.ProfileActivity
import com.synerix.actvity.setting.SettingActivity
import com.synerix.actvity.splash.SplashActivity
import com.synerix.fragment.addCard.AddCardFragment
import com.synerix.fragment.addCard.model.AddCardImageResponse
import com.synerix.fragment.addCard.presenter.AddCardImagePresenter
import com.synerix.fragment.addCard.view.AddCardImageView
import com.synerix.fragment.library.LibraryFragment
import com.synerix.fragment.location.LocationFragment
import com.synerix.fragment.myCards.MyCardsFragment
import com.synerix.fragment.profile.getProfileModel.GetProfileModel
import com.synerix.fragment.profile.getProfileView.GetProfileView
import com.synerix.fragment.profile.getProfilepresenter.GetProfilePresenter
import com.synerix.fragment.search.SearchFragment
import com.synerix.utils.CommonMethods
import com.synerix.utils.CommonMethods.convertDateFormat
import com.synerix.utils.CommonMethods.getCurrentDate
import com.synerix.utils.CommonResponse
import com.synerix.utils.SharedPref
import com.synerix.web.WebServices
import com.synerix.web.handler.CommonHandler
import com.theartofdev.edmodo.cropper.CropImage

import java.io.ByteArrayOutputStream
import java.io.File

import kotlinx.android.synthetic.main.activity_main.*

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

 /**
  * Shows a dialog that neither back nor an outside tap can dismiss: Continue closes it and starts
  * the given intent, and Cancel only closes it. Every caller in MainActivity passes an intent for
  * SettingActivity.
  */
 fun showSubscriptionExpired_Alert(mContext:Context, intent: Intent) {
    AlertDialog.Builder(mContext).setMessage("Your free trial expired. To access all features subscribe for $0.99 per month.")

        .setCancelable(false)

        .setPositiveButton("Continue") { di: DialogInterface, i: Int ->
            di.dismiss()

           mContext.startActivity(intent)

        }
        .setNegativeButton("Cancel") { di: DialogInterface, i: Int ->
            di.dismiss()
        }
        .show()
}

class MainActivity : AppCompatActivity(), BottomNavigationView.OnNavigationItemSelectedListener, ClickListener,
    View.OnClickListener, GetProfileView, AddCardImageView {

    /**
     * Last fragment passed to loadFragment; reading it before onCreate's first loadFragment call
     * throws UninitializedPropertyAccessException.
     */
    lateinit var frag: Fragment
    var userpic: ImageView? = null
    /**
     * Request code sent with the camera permission request in requestPermission.
     */
    val ALL_PERMISSIONS = 22
    lateinit var storagePermission: Array<String>
    lateinit var cameraPermission: Array<String>
    var mImageFile: File? = null
    var imageuri: Uri? = null

    /**
     * Request code that onActivityResult treats as a camera capture result; the gallery pick uses
     * the literal 2 instead.
     */
    val PICK_IMAGE_CAMERA = 1
    val menuList = ArrayList<MenuPojo>()
    /**
     * Path of the image prepared in onActivityResult and forwarded to ImageActivity.
     */
    var imgPath = ""
    /**
     * True when the next back press on the library screen should only warn; it stays false for
     * 2000 ms after that warning.
     */
    private var backPressed = true

    private val GalleryPick = 1
    private val CAMERA_REQUEST = 100
    private val STORAGE_REQUEST = 200
    private val IMAGEPICK_GALLERY_REQUEST = 300
    private val IMAGE_PICKCAMERA_REQUEST = 400
    private lateinit var mQrResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var scanDocResultLauncher: ActivityResultLauncher<Intent>
    lateinit var getProfilePresenter: GetProfilePresenter
    lateinit var addCardImage: AddCardImagePresenter
    /**
     * Recomputed in every onResume and read by the tab, drawer and add handlers to decide whether
     * to show the subscription alert instead.
     */
    var is_SubscriptionExpired = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)

        val bottomNav: BottomNavigationView = findViewById(R.id.bottomNavigationBar)
        bottomNav.setOnNavigationItemSelectedListener(this@MainActivity)
        // Installs the first fragment and initialises frag, which onBackPressed and
        // onNavigationItemSelected read.
        loadFragment(LibraryFragment())

        val bn: BottomNavigationView = findViewById(R.id.bottomNavigationBar)
        val menu: Menu = bn.getMenu()
        // Item index 3 is checked together with the Library title, as onBackPressed also does when
        // it sends the user back to the library.
        val menuItem: MenuItem = menu.getItem(3)
        menuItem.setChecked(true)
        tvTitle.text = "Library"
        getProfilePresenter = GetProfilePresenter(this)

        onClicks()

        menuList.clear()
        // The second argument is the id that onClick(position, id, title) switches on, not the list
        // position: "Logout" has id 4 but is listed after id 5.
        menuList.add(MenuPojo("Profile", 1, "Lorem ipsum dolor sit amet"))
        menuList.add(MenuPojo("Settings", 2, "Lorem ipsum dolor sit amet"))
        menuList.add(MenuPojo("Notifications", 3, "Lorem ipsum dolor sit amet"))
        menuList.add(MenuPojo("CardVendor.example", 5, "Lorem ipsum dolor sit amet"))
        menuList.add(MenuPojo("Logout", 4, "Lorem ipsum dolor sit amet"))

        rv_MenuList.adapter = MenuAdapter(this, menuList, this)

        // QR scan result: the scanned contents are used as the profile id to look up
        mQrResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult: ActivityResult ->

                if (activityResult.resultCode == RESULT_OK) {
                    // parseActivityResult reads the ZXing extras from the returned intent;
                    // contents is null when no code text came back, which leads to the toast
                    // below.
                    val result: IntentResult =
                        IntentIntegrator.parseActivityResult(activityResult.resultCode, activityResult.data)
                    if (result.contents != null) {
                        println(result.contents)
                        Log.e("qr.. data..", result.contents)

                        val hashMap = HashMap<String, String>()
                        // profile_id is the only key sent, and the matching
                        // onSuccess(GetProfileModel) opens the scanned card.
                        hashMap["profile_id"] = result.contents
                        getProfilePresenter.getProfile(hashMap)


                    } else
                        CommonMethods.showToast(this, "Data not found")
                }
            }

        scanDocResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                result.resultCode
            }

    }

    /**
     * Runs each time the activity returns to the foreground, so values other screens saved to
     * SharedPref are picked up when the user comes back. In either outer branch the flag comes
     * from the same compareDates call on today's date and the stored subscriptionDate and is saved
     * under isSubscriptionExpired. The outer test on subscriptionDate and free_trial_expired
     * decides only which logging happens.
     */
    override fun onResume() {
        super.onResume()
        Log.d("TAG", "onResume: iffff" + convertDateFormat(SharedPref.getInstance().getString("subscriptionDate")) + "  " + getCurrentDate() + "  " + !SharedPref.getInstance().getBoolean("free_trial_expired"))
        if (SharedPref.getInstance().getString("subscriptionDate")!!.length > 0 && !SharedPref.getInstance().getBoolean("free_trial_expired")) {
            // A true result from compareDates for today against subscriptionDate marks the
            // subscription expired; false clears it.
            if (CommonMethods.compareDates(getCurrentDate().toString(), SharedPref.getInstance().getString("subscriptionDate")!!)) {
                is_SubscriptionExpired = true
                SharedPref.getInstance().setBoolean("isSubscriptionExpired", is_SubscriptionExpired)
            } else {
                is_SubscriptionExpired = false
                SharedPref.getInstance().setBoolean("isSubscriptionExpired", is_SubscriptionExpired)
            }
        } else {
            if (CommonMethods.compareDates(getCurrentDate().toString(), SharedPref.getInstance().getString("subscriptionDate")!!)) {
                is_SubscriptionExpired = true
                SharedPref.getInstance().setBoolean("isSubscriptionExpired", is_SubscriptionExpired)
                Log.d("TAG", "onResume: iffff" + convertDateFormat(SharedPref.getInstance().getString("subscriptionDate")))
            } else {
                is_SubscriptionExpired = false
                SharedPref.getInstance().setBoolean("isSubscriptionExpired", is_SubscriptionExpired)
                Log.d("TAG", "onResume: " + convertDateFormat(SharedPref.getInstance().getString("subscriptionDate")))
            }
        }
    }

    fun onClicks() {
        ivMenuOption.setOnClickListener(this)
        ivMenuOptionClose.setOnClickListener(this)
        scanner_img_id.setOnClickListener(this)
        iv_add.setOnClickListener(this)
    }

    /**
     * Returning false while expired tells BottomNavigationView not to select the tapped item, so
     * the current tab stays highlighted while the alert shows.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        if (is_SubscriptionExpired) {
            showSubscriptionExpired_Alert(this, Intent(this, SettingActivity::class.java))
            return false
        }

        when (item.itemId) {
            R.id.library -> {
                // For each tab the title changes only when switching from another fragment type,
                // but a new fragment instance is loaded even when one of that type is already
                // shown, so its state starts over.
                if (frag is LibraryFragment) {

                } else {
                    tvTitle.text = "Library"
                }

                loadFragment(LibraryFragment())
            }
            R.id.myCard -> {
                if (frag is MyCardsFragment) {

                } else {
                    tvTitle.text = "My Card"
                }

                loadFragment(MyCardsFragment())
            }
            R.id.search -> {
                if (frag is SearchFragment) {

                } else {
                    tvTitle.text = "Search"
                }

                loadFragment(SearchFragment())
            }
            // Add Card opens the photo chooser instead of loading a fragment, so frag and the
            // title keep their previous values.
            R.id.addCard -> {
                selectImage()
            }
            R.id.location -> {
                if (frag is LocationFragment) {

                } else {
                    tvTitle.text = "Location"

                }
                loadFragment(LocationFragment())

            }
        }
        return true
    }


    private fun selectImagesCameraPermission() {
        if (CommonMethods.isReadStorageGranted(this)) {
            Log.e("qwer234", " click1 ")
            if (CommonMethods.isCameraGranted(this)) {
                selectImage()
                Log.e("qwer234", " click2 ")
            } else {
                request_Permissions(
                    this,
                    2,
                    Manifest.permission.CAMERA
                )
                Log.e("qwer234", " click3")
            }
        } else {
            request_Permissions(
                this,
                1,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            Log.e("qwer234", "click4 ")
        }
    }

    fun request_Permissions(activity: Activity, permissionId: Int, vararg permissions: String) {
        requestPermissions(permissions, permissionId)
    }



    /**
     * Checks the camera permission through PackageManager and, when granted, offers a three-item
     * chooser; otherwise it only asks for the permission. Options are matched by their text, so
     * renaming one also needs its comparison below changed.
     */
    private fun selectImage() {
        try {
            val pm = packageManager
            val hasPerm: Int =
                pm.checkPermission(Manifest.permission.CAMERA, packageName.toString())
            if (hasPerm == PackageManager.PERMISSION_GRANTED) {
                val options =
                    arrayOf<CharSequence>("Take Photo", "Choose From Gallery", "Cancel")
                val builder =
                    AlertDialog.Builder(this)
                builder.setItems(
                    options
                ) { dialog, item ->
                    if (options[item] == "Take Photo") {
                        dialog.dismiss()
                        // Take Photo hands off to ScannerActivity with startActivity, so no result
                        // comes back to this activity for it.
                        startActivity(Intent(this,ScannerActivity::class.java))

                    } else if (options[item] == "Choose From Gallery") {
                        dialog.dismiss()
                        val pickPhoto = Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        )
                        // Request code 2 is the value onActivityResult checks for a gallery pick.
                        startActivityForResult(pickPhoto, 2)
                    } else if (options[item] == "Cancel") {
                        dialog.dismiss()
                    }
                }
                builder.show()
            } else requestPermission()


        } catch (e: java.lang.Exception) {
            Log.e("TAG1111", "selectImage: " + e.message)
            e.printStackTrace()
        }
    }





    private fun requestPermission() {
        val PERMISSIONS = arrayOf<String>(
            Manifest.permission.CAMERA

        )
        ActivityCompat.requestPermissions(this, PERMISSIONS, ALL_PERMISSIONS)
        requestPermissions(PERMISSIONS, ALL_PERMISSIONS);
    }

    private fun pickFromGallery() {


        CropImage.activity().start(this)

    }

    /**
     * A result code of 0 (RESULT_CANCELED) is ignored before any request code is examined. The QR
     * scan never arrives here, because it uses the launcher registered in onCreate.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != 0) {
            if (requestCode == PICK_IMAGE_CAMERA) {

                try {
                    val uri: Uri = Uri.fromFile(mImageFile!!)
                    Log.e("adsfadsffffff", mImageFile!!.path)
                    var bitmap = BitmapFactory.decodeFile(mImageFile!!.path)

                    bitmap = CommonMethods.changeImageOrientation(mImageFile!!.path, bitmap!!)
                    var newBitmap = CommonMethods.getResizedBitmap(
                        bitmap!!, 400, 400
                    )
                    var mLogoPath = ""
                    // On API 23 the original file path is kept; on other versions the 400 by 400
                    // resized bitmap is written to a new file and that file's path is used.
                    mLogoPath = if (Build.VERSION.SDK_INT != 23) CommonMethods.createFileFromBitMap(
                        newBitmap!!
                    )!!.path else mImageFile!!.path
                    imgPath = mLogoPath
                    startActivity(
                        Intent(this, ImageActivity::class.java)
                            .putExtra(
                                "imgPath",
                                imgPath
                            )
                            .putExtra("image_for_set", mImageFile!!.path)
                    )

                    Log.d("TAG", "onActivityResult: " + mImageFile!!.path)
                } catch (e: Exception) {

                }
            } else if (requestCode == 2) {
                if (data == null) {

                } else {
                    Log.e("Activity", "Pick from Gallery::>>>111 ")
                    val selectedImage: Uri? = data.data
                    try {
                        var bm =
                            MediaStore.Images.Media.getBitmap(contentResolver, selectedImage)
                        val bytes = ByteArrayOutputStream()
                        bm.compress(
                            Bitmap.CompressFormat.JPEG,
                            100,
                            bytes
                        )
                        Log.e("Activity", "Pick from Gallery::>>> ")
                        bm = CommonMethods.changeImageOrientation(
                            CommonMethods.getRealPathFromUri(
                                this,
                                selectedImage
                            )!!.absolutePath, bm
                        )!!
                        // imgPath comes from CommonMethods.compressImage on the file that
                        // getRealPathFromUri resolves for the picked URI, and it is sent as both
                        // imgPath and image_for_set.
                        imgPath = CommonMethods.compressImage(
                            CommonMethods.getRealPathFromUri(
                                this,
                                selectedImage
                            )!!.absolutePath
                        ).toString()
                        startActivity(
                            Intent(this, ImageActivity::class.java).putExtra(
                                "imgPath",
                                imgPath
                            ).putExtra("image_for_set", imgPath)
                        )
                    } catch (e: Exception) {
                        // A failure at any step leaves ImageActivity unopened; the stack trace is
                        // only printed.
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    /**
     * Back closes an open drawer first. On the library screen it takes two presses within 2000 ms
     * to exit, and on any other screen it returns to the library instead of leaving.
     */
    override fun onBackPressed() {

        if (drawer_layout.isDrawerOpen(Gravity.START)) {
            closeDrawer()
        } else if (frag is LibraryFragment) {
            if (backPressed) {
                backPressed = false
                CommonMethods.showToast(this, "Press again to exit")
                // Handler() binds to this thread's looper, the main one here, and re-arms the
                // warning after 2000 ms; presses at 0 ms and 1500 ms exit, while presses at 0 ms
                // and 2500 ms only warn twice.
                Handler().postDelayed({ backPressed = true }, 2000)
            } else {
                super.onBackPressed()
                // finishAffinity also finishes the activities below this one in the task, so the
                // app closes instead of returning to an earlier screen.
                finishAffinity()
            }
        } else {
            Log.e("qwrqwerasf", " in " + frag)
            loadFragment(LibraryFragment())
            val bn: BottomNavigationView = findViewById(R.id.bottomNavigationBar)
            val menu: Menu = bn.getMenu()
            val menuItem: MenuItem = menu.getItem(3)
            menuItem.setChecked(true)
            tvTitle.text = "Library"
        }
    }



    private fun addCardFile() {
        Log.e("asdfas", "ads_ramamamma")
        Log.e("asdfas", imgPath.toString())
        var imageBody: MultipartBody.Part? = null
        if (imgPath.isNotEmpty() && imgPath.length > 0) {
            val file = File(imgPath)
            var reqFile = RequestBody.create("image/*".toMediaTypeOrNull(), file)
            imageBody = MultipartBody.Part.createFormData("file", file!!.name, reqFile)
        }
        Log.e("aweraw", imgPath.toString())
        addCardImage.addCardImage(imageBody)
    }

    /**
     * Every call replaces the contents of frameLayout and pops the whole back stack (a null name
     * with POP_BACK_STACK_INCLUSIVE), so fragments never pile up and back handling stays in
     * onBackPressed. frag is set before the commit, so it names the requested fragment even while
     * the transaction is still pending.
     */
    fun loadFragment(mainFragment: Fragment) {
        frag = mainFragment
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        fragmentTransaction.replace(R.id.frameLayout, mainFragment, "")
        supportFragmentManager.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        fragmentTransaction.commit()
    }

    //open nav drawer
    private fun openDrawer() {
        drawer_layout.openDrawer(Gravity.START);
    }

    //close nav drawer
    private fun closeDrawer() {
        drawer_layout.closeDrawer(Gravity.START);
    }

    /**
     * Dispatches drawer taps by the MenuPojo id set in onCreate. Settings is never gated, so an
     * expired user can still reach it, while Profile and Notifications show the subscription alert
     * instead. Id 5 opens a web page in the browser without closing the drawer.
     */
    override fun onClick(position: Int, id: Int, title: String) {
        when (id) {
            1 -> {
                closeDrawer()
                if (is_SubscriptionExpired)
                    showSubscriptionExpired_Alert(this, Intent(this, SettingActivity::class.java))
                else
                    startActivity(Intent(this, ProfileActivity::class.java))
            }
            2 -> {
                closeDrawer()
                startActivity(Intent(this, SettingActivity::class.java))
            }
            3 -> {
                closeDrawer()
                if (!is_SubscriptionExpired)
                    startActivity(Intent(this, NotificationActivity::class.java))
                else
                    showSubscriptionExpired_Alert(this, Intent(this, SettingActivity::class.java))
            }
            4 -> {
                closeDrawer()
                // The confirmation cannot be cancelled, so Yes or No is needed; dialog1 is created
                // after both buttons are set, so it is the dialog that carries them.
                val builder = androidx.appcompat.app.AlertDialog.Builder(this)
                builder.setTitle("Logout")
                builder.setMessage("Are you sure, you want to log out")
                val dialog: androidx.appcompat.app.AlertDialog = builder.create()
                builder.setPositiveButton("Yes") { dialogInterface: DialogInterface, i: Int ->
                    dialog.dismiss()

                    // The progress dialog stays up until the logout call answers, and both
                    // callbacks below hide it.
                    CommonMethods.showBaseProgressDialog(this)
                    WebServices.mInstance.logout(object : CommonHandler {
                        override fun onSuccessFullForgot(commonResponse: CommonResponse) {

                        }
                        override fun onSuccessFullLogout(commonResponse: CommonResponse) {
                            CommonMethods.hideBaseProgressDialog()
                            // Local preferences are cleared before leaving, and finishAffinity
                            // closes the task so back cannot return to the signed-in screens.
                            SharedPref.getInstance().clear()
                            startActivity(
                                Intent(this@MainActivity, SplashActivity::class.java)
                                    .putExtra("fromScreen", "logout")
                            )
                            finishAffinity()
                        }

                        override fun onError(msg: String) {
                            CommonMethods.hideBaseProgressDialog()
                            // An "Unauthenticated." error clears local state and goes to
                            // SplashActivity like a normal logout, but does not finish this task.
                            if (msg=="Unauthenticated."){
                                SharedPref.getInstance().clear()
                                startActivity(
                                    Intent(this@MainActivity, SplashActivity::class.java)
                                        .putExtra("fromScreen", "logout")
                                )
                            }
                            else{
                                CommonMethods.showToast(this@MainActivity, msg)
                            }
                        }
                    })
                }
                builder.setNegativeButton("No") { dialogInterface: DialogInterface, i: Int ->
                    dialog.dismiss()
                }
                val dialog1: androidx.appcompat.app.AlertDialog = builder.create()
                dialog1.setCancelable(false)
                dialog1.show();
            }

            5 -> {
                val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse("http://cardvendor.example"))
                startActivity(browserIntent)
            }

        }
    }

    /**
     * The scanner opens even when the subscription is expired, while iv_add shows the alert
     * instead of the chooser.
     */
    override fun onClick(view: View?) {
        when (view!!.id) {
            R.id.ivMenuOption -> {
                openDrawer()
            }
            R.id.ivMenuOptionClose -> {
                closeDrawer()
            }
            R.id.iv_add -> {
                if (!is_SubscriptionExpired)
                    selectImage()
                else
                    showSubscriptionExpired_Alert(this, Intent(this, SettingActivity::class.java))
            }

            R.id.scanner_img_id -> {
                startScanner()
            }
        }
    }

    /**
     * Restricts ZXing to QR codes and launches through mQrResultLauncher, so the result is handled
     * in the callback registered in onCreate rather than in onActivityResult.
     */
    private fun startScanner() {
        val integrator = IntentIntegrator(this)
        integrator.setDesiredBarcodeFormats("QR_CODE")
        integrator.setPrompt("QR Code Scanner For Card Details")
        mQrResultLauncher.launch(integrator.createScanIntent())
    }



    /**
     * Serialises the returned profile data to JSON with Gson and passes it as card_id, tagged
     * fromScreen scanner, for CommonContainerActivity to read.
     */
    override fun onSuccess(response: GetProfileModel) {
        Log.e("data..", response.data.first_name)
        Log.e("data..", "scnner")

        startActivity(
            Intent(this, CommonContainerActivity::class.java)
                .putExtra("fromScreen", "scanner")
                .putExtra("card_id", Gson().toJson(response.data))
        )

    }

    /**
     * Starts CommonContainerActivity tagged from_main and also puts an AddCardFragment into this
     * activity's frameLayout, which updates frag as well.
     */
    override fun onSuccess(response: AddCardImageResponse) {
        CommonMethods.showToast(this, "qwerty")
        startActivity(
            Intent(this, CommonContainerActivity::class.java)
                .putExtra("fromScreen", "from_main")
        )
        loadFragment(AddCardFragment("", "", "from_main", ""))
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
}
