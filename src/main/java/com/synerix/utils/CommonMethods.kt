package com.synerix.utils

import android.Manifest
import android.app.Dialog
import android.content.ContentResolver
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.media.ExifInterface
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.util.Patterns
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.bumptech.glide.Glide
import java.io.File
import java.io.FileOutputStream
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.regex.Pattern

/**
 * Helpers shared by the screens. mContext is the application context, set by SynerixApplication.
 *
 * Every date that is stored or compared (currentDate, "subscriptionDate", expiry_date) is a
 * calendar day in the one format STORED_DATE_FORMAT, "yyyy-MM-dd".
 */
object CommonMethods {

    lateinit var mContext: Context

    private const val STORED_DATE_FORMAT = "yyyy-MM-dd"
    private const val DISPLAY_DATE_FORMAT = "dd MMM yyyy"
    private const val TRIAL_DAYS = 30

    private var progressDialog: Dialog? = null

    fun showToast(context: Context, message: String) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Shows the one shared progress dialog; context must be an Activity.
     */
    fun showBaseProgressDialog(context: Context) {
        hideBaseProgressDialog()
        progressDialog = Dialog(context).apply {
            setContentView(ProgressBar(context))
            setCancelable(false)
            window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            show()
        }
    }

    // Does nothing when no dialog is showing.
    fun hideBaseProgressDialog() {
        progressDialog?.let { if (it.isShowing) it.dismiss() }
        progressDialog = null
    }

    fun logPrint(message: String) {
        Log.d("Synerix", message)
    }

    fun phoneIsOnline(context: Context): Boolean {
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }

    /**
     * The message shown when a request fails: no connection, or a failure on a connected phone.
     */
    fun phoneIsOnline(): String {
        return if (phoneIsOnline(mContext)) "Something went wrong, please try again"
        else "Internet connection not available!"
    }

    fun addFragmentActivity(fragmentManager: FragmentManager?, fragment: Fragment, containerId: Int) {
        // A recreated activity gets its fragments back from the system and adds none again.
        if (fragmentManager?.findFragmentById(containerId) != null) return
        fragmentManager?.beginTransaction()?.add(containerId, fragment)?.commit()
    }

    /**
     * Replaces the screen and empties the back stack first, so Back does not reopen what was
     * there before.
     */
    fun replaceFragmentActivityWithoutStack(fragmentManager: FragmentManager?, fragment: Fragment, containerId: Int) {
        fragmentManager?.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        fragmentManager?.beginTransaction()?.replace(containerId, fragment)?.commit()
    }

    fun replaceFragmentScreenWithBackStack(fragmentManager: FragmentManager?, fragment: Fragment, containerId: Int) {
        fragmentManager?.beginTransaction()?.replace(containerId, fragment)?.addToBackStack(null)?.commit()
    }

    // A URL or a local file path.
    fun LoadImage(imageView: ImageView, url: String) {
        Glide.with(imageView.context).load(url).into(imageView)
    }

    fun emailValidator(email: String): Boolean {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches()
    }

    /**
     * 10 to 20 characters with no whitespace, at least one digit, one lowercase and one uppercase
     * letter and one of @#$%^&+=!_.
     */
    fun isValidPassword(password: String): Boolean {
        return Pattern.compile("^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%^&+=!_])(?=\\S+$).{10,20}$")
            .matcher(password).matches()
    }

    fun isReadStorageGranted(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) ==
                PackageManager.PERMISSION_GRANTED
    }

    fun isCameraGranted(context: Context): Boolean {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) ==
                PackageManager.PERMISSION_GRANTED
    }

    // An empty JPEG for the camera to write into, shared through the app's FileProvider.
    fun createImageFile(context: Context): File {
        return File.createTempFile(
            "IMG_" + System.currentTimeMillis(), ".jpg",
            context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        )
    }

    // Turns the bitmap upright as the EXIF orientation of the file at path says.
    fun changeImageOrientation(path: String, bitmap: Bitmap): Bitmap {
        val degrees = when (ExifInterface(path).getAttributeInt(
            ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL
        )) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90f
            ExifInterface.ORIENTATION_ROTATE_180 -> 180f
            ExifInterface.ORIENTATION_ROTATE_270 -> 270f
            else -> return bitmap
        }
        val matrix = Matrix().apply { postRotate(degrees) }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
    }

    fun getResizedBitmap(bm: Bitmap, newWidth: Int, newHeight: Int): Bitmap {
        return Bitmap.createScaledBitmap(bm, newWidth, newHeight, true)
    }

    fun createFileFromBitMap(bitmap: Bitmap): File {
        val file = File(mContext.cacheDir, "IMG_" + System.currentTimeMillis() + ".jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return file
    }

    /**
     * The file behind a picked Uri; a copy in the cache when the file itself cannot be read.
     */
    fun getRealPathFromUri(context: Context, uri: Uri?): File? {
        if (uri == null) return null
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path?.let { File(it) }
        context.contentResolver.query(uri, arrayOf(MediaStore.Images.Media.DATA), null, null, null)?.use {
            val column = it.getColumnIndex(MediaStore.Images.Media.DATA)
            val path = if (column >= 0 && it.moveToFirst()) it.getString(column) else null
            if (path != null && File(path).canRead()) return File(path)
        }
        val file = File(context.cacheDir, "IMG_" + System.currentTimeMillis() + ".jpg")
        val input = context.contentResolver.openInputStream(uri) ?: return null
        input.use { FileOutputStream(file).use { output -> input.copyTo(output) } }
        return file
    }

    /**
     * Writes a smaller JPEG copy (longest side at most 1024 pixels) and returns its path, or null
     * when the file is no image.
     */
    fun compressImage(filePath: String): String? {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(filePath, bounds)
        var sampleSize = 1
        while (maxOf(bounds.outWidth, bounds.outHeight) / sampleSize > 1024) sampleSize *= 2
        val bitmap = BitmapFactory.decodeFile(filePath, BitmapFactory.Options().apply { inSampleSize = sampleSize })
            ?: return null
        val file = File(mContext.cacheDir, "IMG_" + System.currentTimeMillis() + ".jpg")
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 80, it) }
        return file.path
    }

    private fun storedFormat() = SimpleDateFormat(STORED_DATE_FORMAT, Locale.US).apply { isLenient = false }

    // The calendar day at the start of date (later text, such as a time, is ignored); null if none.
    private fun parseDay(date: String?): Date? {
        if (date.isNullOrEmpty()) return null
        return try {
            storedFormat().parse(date)
        } catch (e: ParseException) {
            null
        }
    }

    /**
     * A server time stamp, "2026-12-17 10:20:30" or "2026-12-17T10:20:30.000000Z", both UTC. A bare
     * day is taken as a local calendar day.
     */
    private fun parseServerTime(date: String?): Date? {
        if (date == null || date.length < 19) return parseDay(date)
        return try {
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).apply {
                isLenient = false
                timeZone = TimeZone.getTimeZone("UTC")
            }.parse(date.substring(0, 19).replace('T', ' '))
        } catch (e: ParseException) {
            null
        }
    }

    private fun addDays(date: Date, days: Int): String {
        val calendar = Calendar.getInstance()
        calendar.time = date
        calendar.add(Calendar.DAY_OF_MONTH, days)
        return storedFormat().format(calendar.time)
    }

    @get:JvmName("currentDateValue")
    val currentDate: String
        get() = storedFormat().format(Date())

    fun getCurrentDate(): String {
        return currentDate
    }

    /**
     * True when currentDate is a later day than endDate, i.e. the trial or subscription has ended.
     * On endDate itself it has not. An end date that is empty or unreadable counts as ended.
     */
    fun compareDates(currentDate: String, endDate: String): Boolean {
        val current = parseDay(currentDate) ?: return true
        val end = parseDay(endDate) ?: return true
        return current.after(end)
    }

    // The end of a subscription bought today.
    fun getDateAfter30DayFromCurrentDate(): String {
        return addDays(Date(), TRIAL_DAYS)
    }

    // The end of the trial that starts on date (a stored date); "" if date is unreadable.
    fun getDateAfter30DayFromCurrentDate(date: String): String {
        return parseDay(date)?.let { addDays(it, TRIAL_DAYS) } ?: ""
    }

    // The local day of a server created_at, in the stored format; "" if unreadable.
    fun getDateForDisplay(date: String): String {
        return parseServerTime(date)?.let { storedFormat().format(it) } ?: ""
    }

    /**
     * The server's subscription_expiry_date in the stored format. That date is the expiry_date the
     * app sent at purchase, which already is 30 days after it, so no days are added here.
     */
    fun getDateAfter30DaySubscription(expiryDate: String): String {
        return parseDay(expiryDate)?.let { storedFormat().format(it) } ?: ""
    }

    // A stored date as shown to the user; "" if there is none.
    fun convertDateFormat(date: String?): String {
        return parseDay(date)?.let { SimpleDateFormat(DISPLAY_DATE_FORMAT, Locale.getDefault()).format(it) } ?: ""
    }

    /**
     * A server time stamp in local time: type 3 the day and time, any other type the day. Text
     * that is no time stamp is returned as it is.
     */
    fun getDate(date: String, type: Int): String {
        val pattern = if (type == 3) "$DISPLAY_DATE_FORMAT, hh:mm a" else DISPLAY_DATE_FORMAT
        return parseServerTime(date)?.let { SimpleDateFormat(pattern, Locale.getDefault()).format(it) } ?: date
    }
}
