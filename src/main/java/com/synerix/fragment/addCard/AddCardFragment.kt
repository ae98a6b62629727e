/*
 * Shows a contact card form that, depending on fromScreen, creates a card, edits one, or shows one
 * read-only. Launch values come from the constructor through the arguments bundle.
 * onActivityCreated fills the fields from a JSON string, a fetched card or scanned text, then
 * wires the click handlers. Saving turns every field into a multipart text part and sends it
 * through AddCardPresenter or UpdateCardPresenter; their callbacks either offer a reminder or pop
 * the screen. Location state (city, state, country, postal_code and the coordinates) is written by
 * the device fix, the place picker and the fetched card, and is read only at save time.
 */
package com.synerix.fragment.addCard

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.location.Geocoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.webkit.URLUtil
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.synerix.R
import com.synerix.fragment.BaseFragment
import com.synerix.fragment.addCard.cardDetailPresenter.CardDetailPresenter
import com.synerix.fragment.addCard.cardDetailsModel.CardDetailModel
import com.synerix.fragment.addCard.cardDetailsView.CardDetailView
import com.synerix.fragment.addCard.model.AddCardImageResponse
import com.synerix.fragment.addCard.model.AddCardModelClass
import com.synerix.fragment.addCard.model.SetCardReminderResponse
import com.synerix.fragment.addCard.presenter.AddCardPresenter
import com.synerix.fragment.addCard.updateCardModel.UpdateCardModel
import com.synerix.fragment.addCard.updateCardPresenter.UpdateCardPresenter
import com.synerix.fragment.addCard.updateCardView.UpdateCardView
import com.synerix.fragment.addCard.view.AddCardImageView
import com.synerix.fragment.addCard.view.AddCardView
import com.synerix.fragment.profile.getProfileModel.GetProfileData
import com.synerix.utils.AppConstants
import com.synerix.utils.CommonMethods
import com.synerix.utils.SharedPref

import kotlinx.android.synthetic.main.fragment_add_card.*

import java.io.File
import java.io.IOException
import java.net.MalformedURLException
import java.net.URL
import java.util.Arrays
import java.util.Calendar
import java.util.Locale

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * card_id means something different in each mode. In from_main it is an image URI, in from_library
 * and scanner a GetProfileData JSON string, and otherwise a server card id. details, when
 * non-empty, is an AddCardImageResponse JSON string used to prefill the form. onAttach overwrites
 * all four from the arguments bundle.
 */
class AddCardFragment(
    var card_id: String = "",
    var img_path: String = "",
    var fromScreen: String = "",
    var details: String = "",
) : BaseFragment(), View.OnClickListener, AddCardView, UpdateCardView, CardDetailView, AddCardImageView {
    // Kept in the arguments, so a fragment that the system recreates opens the same card.
    init { arguments = Bundle().apply { putStringArray("card", arrayOf(card_id, img_path, fromScreen, details)) } }
    /**
     * Local path of the image sent as the "image" part on save. It is empty when no image has been
     * picked, and save still sends an image part in that case.
     */
    var imgPath: String = ""
    lateinit var addCardPresenter: AddCardPresenter
    lateinit var formPopupshow: AlertDialog
    /**
     * Camera output file that onActivityResult reads back when requestCode equals
     * PICK_IMAGE_CAMERA.
     */
    var mImageFile: File? = null
    val ALL_PERMISSIONS = 22
    /**
     * Request code that onActivityResult compares with requestCode to choose the camera branch.
     */
    val PICK_IMAGE_CAMERA = 1
    var cal = Calendar.getInstance()
    val year = cal.get(Calendar.YEAR)
    val month = cal.get(Calendar.MONTH)
    val day = cal.get(Calendar.DAY_OF_MONTH)
    var ageDay: Int = 0
    var ageMonth: Int = 0
    var ageYear: Int = 0
    /**
     * Coordinates sent as lat and lng on save. They start at 0.0 and are replaced by a device fix,
     * a picked place, or, in edit mode, the fetched card's stored address.
     */
    var wayLatitude = 0.0
    var wayLongitude = 0.0
    lateinit var updateCardPresenter: UpdateCardPresenter
    lateinit var cardDetailsPresenter: CardDetailPresenter
    var mFusedLocationClient: FusedLocationProviderClient? = null
    lateinit var cardDetails: AddCardImageResponse
    private var locationRequest: LocationRequest? = null
    /**
     * Location parts shared by getAddress, the place picker result and the edit-mode card
     * response. callApi and update_callApi read them only at save time, so whichever source wrote
     * last is what gets sent.
     */
    var city = ""
    var state = ""
    var address = ""
    var country = ""
    var places = ""
    /**
     * Sent as zip_code on create and update. It stays "1234" unless getAddress stores a geocoded
     * postal code, or, on update, the fetched card gives its own.
     */
    var postal_code = "1234"
    var reminder_selected_date = "";
    var card_id_update: String = ""
    /**
     * onActivityResult matches this code and re-runs getLocation. The runtime permission request
     * inside getLocation uses code 1000 instead.
     */
    private val LOCATION_PERMISSION = 2
    /**
     * Owner id that onClick compares with the stored user_id; a tap on a social or website field
     * opens the link only when the two differ. from_main sets it to the signed-in user, and a
     * fetched card sets it to that card's owner.
     */
    var user_id = ""
    /**
     * Image source handed to ShowImageFragment when the card image is tapped. It holds the URI
     * string in from_main, or the image URL of a fetched card.
     */
    var zoomableImag=""

    /**
     * Context captured in onAttach. Toasts, dialogs, the location client and the popup inflater
     * all use it.
     */
    lateinit var mContext: Context
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        // This runs before onActivityCreated, so every fromScreen check there sees the values
        // restored from the bundle. The !! throws if the fragment was created without the "card"
        // entry.
        requireArguments().getStringArray("card")!!.let { card_id = it[0]; img_path = it[1]; fromScreen = it[2]; details = it[3] }
    }

    override fun getLayoutToInsert(): Int {
        // Layout that the kotlinx synthetic view properties used throughout this class are
        // resolved against.
        return R.layout.fragment_add_card
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Log.e("ramsssssan", fromScreen)
        // Only edit mode gets tap-to-dial on the phone icon. The view-only modes dial through
        // onClick instead.
        if (fromScreen.equals("from_click_for_update")) {
            // Dials the number when the drawable on the right of the phone field is tapped
            et_phone_number.setOnTouchListener { v, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        // Index 2 of compoundDrawables is the right-hand drawable; the array order
                        // is left, top, right, bottom.
                        val DRAWABLE_RIGHT = 2
                        // A press counts as hitting the icon when its screen x is at or past the
                        // field's right edge minus the icon's width.
                        if (event.rawX >= (et_phone_number.right - et_phone_number.compoundDrawables.get(
                                DRAWABLE_RIGHT
                            ).bounds.width())
                        ) {
                            // This listener is installed only in from_click_for_update, so both
                            // fromScreen tests always pass and in practice only an empty field
                            // stops the dial. Either way the press is consumed, so the field does
                            // not take focus from an icon tap.
                            if (!(et_phone_number.text.toString().length > 0 && !fromScreen.equals(
                                    "from_main"
                                ) && !fromScreen.equals("scanner"))
                            ) {
                                return@setOnTouchListener true
                            }
                            var intent = Intent(Intent.ACTION_DIAL)
                            intent.data = Uri.parse("tel:" + et_phone_number.text)
                            startActivity(intent)
                            return@setOnTouchListener true
                        }
                    }
                }
                // Presses away from the icon, and any other action, fall through, so normal
                // editing and cursor placement still work.
                return@setOnTouchListener false
            }
        }
        // Created here so that getLocation, which runs a few lines below in from_main, finds a
        // non-null request and client.
        locationRequest = LocationRequest()
        mFusedLocationClient = LocationServices.getFusedLocationProviderClient(mContext)
        // Built before any mode calls getCard_details. The other two presenters are built at the
        // end of this method.
        cardDetailsPresenter = CardDetailPresenter(this)

        // Formats the typed digits as a phone number
        et_phone_number.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                var maskedPhone = StringBuilder()
                var num = StringBuilder()
                // Digits are collected from the field itself, so any formatting characters added
                // earlier are dropped before the text is masked again.
                for (l in et_phone_number.text.toString().toCharArray()) {
                    if (Character.isDigit(l)) {
                        num.append(l)
                    }
                }

                // The text is rebuilt from the digit count. Under 6 digits nothing changes. 6
                // digits give the bare digits, 7 give 555-1234, and 8 or 9 give bare digits again.
                // 10 give (555) 123-4567, 11 give 1(555)- 123-4567, 12 give +12(555)123-4567, and
                // 13 or more give bare digits.
                if (num.toString().length >= 6) {
                    maskedPhone.append("" + num)

                    if (num.toString().length >= 7) {
                        maskedPhone.setLength(0)
                        maskedPhone.append("" + num.substring(0, 3) + "-" + num.substring(3, 7))


                        if (num.toString().length >= 8) {
                            maskedPhone.setLength(0)

                            maskedPhone.append("" + num)

                            if (num.toString().length >= 10) {
                                maskedPhone.setLength(0)
                                maskedPhone.append(
                                    "" + "(" + num.substring(0, 3) + ") " + num.substring(3, 6) + "-"
                                )
                                if (num.toString().length >= 11) {
                                    maskedPhone.setLength(0)
                                    maskedPhone.append(
                                        "" + num.substring(0,
                                            1) + "(" + num.substring(1, 4)
                                            .toString() + ")- " + num.substring(4, 7)
                                            .toString() + "-" + num.substring(7, 11).toString()
                                    )
                                    if (num.toString().length >= 12) {
                                        maskedPhone.setLength(0)
                                        maskedPhone.append(
                                            "+" + num.substring(0,
                                                2) + "(" + num.substring(2, 5) + ")" + num.substring(
                                                5,
                                                8
                                            ) + "-" + num.substring(8, 12)
                                        )
                                        if (num.toString().length >= 13) {
                                            maskedPhone.setLength(0)
                                            maskedPhone.append("" + num)
                                        }

                                    }

                                } else {
                                    // Reached only with exactly 10 digits. It appends the last
                                    // four to complete the "(xxx) xxx-" prefix, so 5551234567
                                    // becomes (555) 123-4567.
                                    maskedPhone.append("" + num.substring(6))

                                }

                            }
                        }
                    }


                    // Detaching the watcher around setText keeps this change from re-entering
                    // afterTextChanged. The cursor is then moved to the end, because setText does
                    // not keep the old cursor position.
                    et_phone_number.removeTextChangedListener(this)
                    et_phone_number.setText(maskedPhone.toString())
                    et_phone_number.setSelection(et_phone_number.text.toString().length)
                    et_phone_number.addTextChangedListener(this)
                }
            }


            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

        })
        // Prefill from scanned details happens before the mode branches, so any mode that also
        // sets fields overwrites these values.
        setCardData(details)
        // A new card from the main screen needs the signed-in user id and a device location.
        // getLocation may first ask for permission and finish later.
        if (fromScreen.equals("from_main")) {
            user_id = SharedPref.getInstance().getString("user_id").toString()
            getLocation()
        }
        // Edit mode keeps the image hidden until onSuccess(CardDetailModel) loads it and makes it
        // visible again.
        if (fromScreen.equals("from_click_for_update")) {
            ivImageAddCard.visibility = View.INVISIBLE
            cardDetailsPresenter.getCard_details(card_id)
        } else if (fromScreen.equals("from_location")) {
            // Each view-only mode below fetches the card and hides the type, visibility and save
            // controls, and onSuccess then fills and disables the fields. from_spear_most also
            // disables et_address.
            cardDetailsPresenter.getCard_details(card_id)
            tv_card_type.visibility = View.GONE
            linear_card_type.visibility = View.GONE
            tv_card_visibility.visibility = View.GONE
            linear_card_visibility.visibility = View.GONE
            btn_card_save.visibility = View.INVISIBLE
        }
        else if (fromScreen.equals("from_search")) {
            cardDetailsPresenter.getCard_details(card_id)
            tv_card_type.visibility = View.GONE
            linear_card_type.visibility = View.GONE
            tv_card_visibility.visibility = View.GONE
            linear_card_visibility.visibility = View.GONE
            btn_card_save.visibility = View.INVISIBLE
        }
        else if (fromScreen.equals("from_recent")) {
            cardDetailsPresenter.getCard_details(card_id)
            tv_card_type.visibility = View.GONE
            linear_card_type.visibility = View.GONE
            tv_card_visibility.visibility = View.GONE
            linear_card_visibility.visibility = View.GONE
            btn_card_save.visibility = View.INVISIBLE
        } else if (fromScreen.equals("from_recent_fav"))
        {
            cardDetailsPresenter.getCard_details(card_id)
            tv_card_type.visibility = View.GONE
            linear_card_type.visibility = View.GONE
            tv_card_visibility.visibility = View.GONE
            linear_card_visibility.visibility = View.GONE
            btn_card_save.visibility = View.INVISIBLE
        }

        else
            if (fromScreen.equals("from_spear_most"))
        {
            cardDetailsPresenter.getCard_details(card_id)
            tv_card_type.visibility = View.GONE
            linear_card_type.visibility = View.GONE
            tv_card_visibility.visibility = View.GONE
            linear_card_visibility.visibility = View.GONE
            btn_card_save.visibility = View.INVISIBLE
            et_address.setEnabled(false)
        } else if (fromScreen.equals("from_spear")) {
            cardDetailsPresenter.getCard_details(card_id)
            tv_card_type.visibility = View.GONE
            linear_card_type.visibility = View.GONE
            tv_card_visibility.visibility = View.GONE
            linear_card_visibility.visibility = View.GONE
            btn_card_save.visibility = View.INVISIBLE
        } else if (fromScreen.equals("from_main")) {
            // In from_main, card_id is an image URI string. It is shown, kept as the zoom source,
            // and img_path becomes the path uploaded on save.
            ivImageAddCard.setImageURI(Uri.parse(card_id))
            zoomableImag = card_id
            imgPath = img_path

            Log.d("ccccccc", "onActivityCreated: ]]]]]" + card_id)
            // The edit icon on each field and the visible arrow and edit icons on the link rows
            // mark the form as editable in this mode.
            ET_EdittextAddNote.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.edit_logo, 0)
            et_lastname.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.edit_logo, 0)
            et_companyname.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.edit_logo, 0)
            et_department.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.edit_logo, 0)
            et_keyword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.edit_logo, 0)
            et_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.edit_logo, 0)
            et_phone_number.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.edit_logo, 0)
            et_email.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.edit_logo, 0)
            et_fax.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.edit_logo, 0)
            image_blue_website.visibility = View.VISIBLE
            image_edit_website.visibility = View.VISIBLE
            et_firstname.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.edit_logo, 0)
            image_blue_arrow_linkedin.visibility = View.VISIBLE
            image_edit_linkedIn.visibility = View.VISIBLE
            image_blue_arrow_twitter.visibility = View.VISIBLE
            image_edit_twitter.visibility = View.VISIBLE
            image_blue_arrow_instagram.visibility = View.VISIBLE
            image_edit_instagram.visibility = View.VISIBLE
            image_blue_arrow_facebook.visibility = View.VISIBLE
            image_edit_facebook.visibility = View.VISIBLE
            et_addresss.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.edit_logo, 0)
            et_addresssLIne2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.edit_logo, 0)
            et_City.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.edit_logo, 0)
            et_state_providence.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.edit_logo, 0)
            et_PostalCode.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.edit_logo, 0)

        }

        else if (fromScreen.equals("from_library")) {
            // from_library parses card_id as GetProfileData JSON and shows only name, email and
            // fax, with save hidden. fromJson is not wrapped in a try here, so a malformed string
            // throws.
            tv_card_type.visibility = View.GONE
            linear_card_type.visibility = View.GONE
            tv_card_visibility.visibility = View.GONE
            linear_card_visibility.visibility = View.GONE
            btn_card_save.visibility = View.INVISIBLE

            var profileData: GetProfileData = Gson().fromJson(card_id, GetProfileData::class.java)
            Log.e("inadd,,", profileData.last_name)
            et_firstname.setText(profileData.first_name)
            et_lastname.setText(profileData.last_name)
            et_email.setText(profileData.email)
            et_fax.setText(profileData.fax)

        }
        else if (fromScreen.equals("scanner")) {

            // scanner parses the same JSON type but leaves save visible, so onClick creates a new
            // card from it. First name, last name, email and fax are always set. The other fields
            // are copied only when non-null, so the values setCardData or the layout left stay in
            // place.
            var profileData: GetProfileData = Gson().fromJson(card_id, GetProfileData::class.java)
            Log.e(" fromscanner", profileData.last_name)
            et_firstname.setText(profileData.first_name)
            et_lastname.setText(profileData.last_name)
            et_email.setText(profileData.email)
            et_fax.setText(profileData.fax)
            if (profileData.note!=null)
            {
                ET_EdittextAddNote.setText(profileData.note)
            }

            if (profileData.company_name!=null)
            {
                et_companyname.setText(profileData.company_name)
            }

            if (profileData.keyword!=null)
            {
                et_keyword.setText(profileData.keyword)
            }
            if (profileData.department!=null)
            {
                et_department.setText(profileData.department)
            }
            if (profileData.phone_number!=null)
            {
                et_phone_number.setText(profileData.phone_number)
            }
            if (profileData.title!=null)
            {
                et_title.setText(profileData.title)
            }


            if (profileData.country_code!=null)
            {
                countryCode_picker.setDefaultCountryUsingNameCode("us")
            }else
            {
                countryCode_picker.setDefaultCountryUsingNameCode("us")

            }
            if (profileData.website!=null)
            {
                et_website.setText(profileData.website)
            }
            if (profileData.linkedin!=null)
            {
                et_linkedin.setText(profileData.linkedin)
            }
            if (profileData.twitter!=null)
            {
                et_twitter.setText(profileData.twitter)
            }
            if (profileData.instagram!=null)
            {
                et_instagram.setText(profileData.instagram)
            }
            if (profileData.facebook!=null)
            {
                et_facebook.setText(profileData.facebook)
            }
            if (profileData.note!=null)
            {
                ET_EdittextAddNote.setText(profileData.note)
            }
        }
        // These presenters are built after the mode setup and before onClicks wires the save
        // button, so the click handlers that use them always find them initialised.
        addCardPresenter = AddCardPresenter(this)
        updateCardPresenter = UpdateCardPresenter(this)
        onClicks()

    }

    /**
     * Sends every listed view to onClick, which tells them apart by view id.
     */
    fun onClicks() {
        btn_card_save.setOnClickListener(this)
        ivImageAddCard.setOnClickListener(this)
        crossSuccess.setOnClickListener(this)
        tvLocation.setOnClickListener(this)
        et_phone_number.setOnClickListener(this)
        et_facebook.setOnClickListener(this)
        et_website.setOnClickListener(this)
        et_linkedin.setOnClickListener(this)
        et_instagram.setOnClickListener(this)
        et_twitter.setOnClickListener(this)

        image_blue_website.setOnClickListener(this)
        image_blue_arrow_linkedin.setOnClickListener(this)
        image_blue_arrow_twitter.setOnClickListener(this)
        image_blue_arrow_instagram.setOnClickListener(this)
        image_blue_arrow_facebook.setOnClickListener(this)
    }

    /**
     * Prefills the form from an AddCardImageResponse JSON string, taken either from details or
     * from onSuccessfulImageData. Empty input does nothing. A parse or field error is logged and
     * leaves whatever fields were already set.
     */
    private fun setCardData(details: String) {

        if (details.length > 0) {
            try {
                cardDetails = Gson().fromJson(details, AddCardImageResponse::class.java)
                // Both names are cleared first so the PERSON split below starts fresh. For every
                // other field, a non-null value in each data entry overwrites the last one, so
                // later entries win.
                et_firstname.setText("")
                et_lastname.setText("")
                for (i in cardDetails.data) {
                    if (i.EMAIL != null)
                        et_email.setText(i.EMAIL)
                    if (i.PERSON != null) {
                        // Words fill the first name, then the last name. Any further words are
                        // appended to the last name, but only when there are more than two words.
                        // "Jo Ann Doe" gives first "Jo" and last "Ann Doe", and "Jo Doe" gives
                        // "Jo" and "Doe".
                        val arrPerson = i.PERSON.split(" ")
                        for (x in arrPerson) {
                            if (et_firstname.text.toString().trim().length == 0)
                                et_firstname.setText(x)
                            else if (et_lastname.text.toString().trim().length == 0)
                                et_lastname.setText(x)
                            else if (arrPerson.size > 2) {
                                et_lastname.append(" " + x)
                            }
                        }

                    }
                    if (i.TITLE != null)
                        et_title.setText(i.TITLE)
                    if (i.PHONE != null)
                        // Non-digits are stripped before setText, and the phone watcher then masks
                        // the result. "+1 (555) 123-4567" becomes 15551234567 and is displayed as
                        // 1(555)- 123-4567.
                        et_phone_number.setText(i.PHONE.replace(("[^0-9]+").toRegex(), ""))
                    if (i.EXTRA != null)
                        ET_EdittextAddNote.setText(i.EXTRA)
                    if (i.URL != null)
                        et_website.setText(i.URL)
                    if (i.ORGANIZATION != null)
                        et_companyname.setText(i.ORGANIZATION)
                    if (i.LOCATION != null)
                        et_addresss.setText(i.LOCATION)
                }
            } catch (ex: Exception) {
                Log.e("TAG_setCardData", "onActivityCreated: ${ex.message}")

            }

        }

    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            // Leaves the screen without saving anything.
            R.id.crossSuccess -> {
                requireActivity().onBackPressed()
            }
            R.id.ivImageAddCard -> {
                // Opens the image viewer in main_container with zoomableImag as its source, on the
                // back stack so that back returns here.
                CommonMethods.replaceFragmentScreenWithBackStack(fragmentManager,ShowImageFragment(zoomableImag),R.id.main_container)
            }
            R.id.btn_card_save -> {
                // First name is the only required field. Only edit, from_main and scanner modes
                // save. In every other mode the button is hidden, and a tap would do nothing.
                if (et_firstname.text?.trim().toString().length == 0) {
                    CommonMethods.showToast(mContext, "Please enter first name")
                } else if (fromScreen.equals("from_click_for_update")) {
                    update_callApi()
                } else if (fromScreen.equals("from_main")) {
                    callApi()
                }
                else if (fromScreen.equals("scanner")) {
                    callApi()
                }

            }

            R.id.tvLocation -> {
                try {
                    // Starts the place picker overlay for the place data listed in fields. Its
                    // result arrives in onActivityResult under AUTOCOMPLETE_REQUEST_CODE. A
                    // failure while building or starting the intent is only logged.
                    val intent = Autocomplete.IntentBuilder(
                        AutocompleteActivityMode.OVERLAY, fields
                    ).build(requireActivity())
                    startActivityForResult(intent, AppConstants.AUTOCOMPLETE_REQUEST_CODE)
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.d("TAG", "onClick: ${e.message}")
                }
            }
            R.id.et_phone_number -> {
                // In the editable modes, tapping the phone field only edits it. The view-only
                // modes open the dialer with the current text, formatting characters included.
                if (fromScreen.equals("from_main") || fromScreen.equals("scanner") || fromScreen.equals("from_click_for_update")) {
                } else {
                    if (et_phone_number.text.toString().length > 0) {
                        var intent = Intent(Intent.ACTION_DIAL)
                        intent.data = Uri.parse("tel:" + et_phone_number.text)
                        startActivity(intent)
                    } else {
                        Log.e("text", "phone_empty")

                    }
                }
            }
            R.id.et_facebook -> {
                // A tap on the field opens the link popup only when the card belongs to someone
                // else; on one's own card the tap just edits the text. The arrow icon below opens
                // the popup either way.
                if (user_id!=SharedPref.getInstance().getString("user_id")) {
                    openpopup(mContext, "facebook", et_facebook.text?.trim().toString())
                }
            }
            R.id.image_blue_arrow_facebook -> {
                openpopup(mContext, "facebook", et_facebook.text?.trim().toString())
            }
            R.id.et_linkedin -> {
                if (user_id!=SharedPref.getInstance().getString("user_id")) {
                    openpopup(mContext, "linkedin", et_linkedin.text?.trim().toString())
                }
            }
            R.id.image_blue_arrow_linkedin -> {
                openpopup(mContext, "linkedin", et_linkedin.text?.trim().toString())
            }
            R.id.et_instagram -> {
                if (user_id!=SharedPref.getInstance().getString("user_id")) {
                    openpopup(mContext, "instagram", et_instagram.text?.trim().toString())
                }
            }
            R.id.image_blue_arrow_instagram -> {
                openpopup(mContext, "instagram", et_instagram.text?.trim().toString())
            }
            R.id.et_twitter -> {
                if (user_id!=SharedPref.getInstance().getString("user_id")) {
                    openpopup(mContext, "twitter", et_twitter.text?.trim().toString())
                }
            }
            R.id.image_blue_arrow_twitter -> {
                openpopup(mContext, "twitter", et_twitter.text?.trim().toString())
            }
            R.id.et_website -> {
                // Same owner check as the social fields: tapping the field opens the site only on
                // someone else's card.
                if (user_id!=SharedPref.getInstance().getString("user_id")) {
                    if (!(et_website.text?.trim().toString().startsWith("http://"))
                        && !(et_website.text?.trim().toString().startsWith("https://")))
                    {
                        val url = "http://" + et_website.text?.trim()
                        val i = Intent(Intent.ACTION_VIEW)
                        i.data = Uri.parse(url)
                        requireActivity().startActivity(i)
                    }

                    else if (et_website.text?.trim().toString().startsWith("http"))
                    {

                        val url = et_website.text?.trim().toString()
                        val i = Intent(Intent.ACTION_VIEW)
                        i.data = Uri.parse(url)
                        requireActivity().startActivity(i)
                    }
                    else
                    {
                        CommonMethods.showToast(mContext,"Invalid url")
                    }
                }
            }
            R.id.image_blue_website -> {
                // The icon always opens the site, whoever owns the card, with the same scheme
                // handling as the field.
                if (!(et_website.text?.trim().toString().startsWith("http://"))
                    && !(et_website.text?.trim().toString().startsWith("https://")))
                {
                    val url = "http://" + et_website.text?.trim()
                    val i = Intent(Intent.ACTION_VIEW)
                    i.data = Uri.parse(url)
                    requireActivity().startActivity(i)
                }

                else if (et_website.text?.trim().toString().startsWith("http"))
                {

                    val url = et_website.text?.trim().toString()
                    val i = Intent(Intent.ACTION_VIEW)
                    i.data = Uri.parse(url)
                    requireActivity().startActivity(i)
                }
                else
                {
                    CommonMethods.showToast(mContext,"Invalid url")
                }
            }
        }
    }
    /**
     * Accepts a string only when java.net.URL parses it and both URLUtil and the WEB_URL pattern
     * agree. A MalformedURLException makes the result false.
     */
    fun IsValidUrl(urlString: String?): Boolean {


        return try {
            val url = URL(urlString)
            URLUtil.isValidUrl(urlString) && Patterns.WEB_URL.matcher(url.toString()).matches()
        } catch (e: MalformedURLException) {
            false
        }
    }



    /**
     * Requests through the fragment rather than the activity, so the result comes back to this
     * fragment's onRequestPermissionsResult with permissionId as its request code.
     */
    private fun request_Permissions(activity: Activity, permissionId: Int, vararg permissions: String) {
        requestPermissions(
            permissions,
            permissionId
        )
    }

    /**
     * Storage is requested first, and the camera only once storage is held, so a fresh install
     * takes two passes through here. When both are already granted, nothing more happens.
     */
    private fun selectImagesCameraPermission() {
        val readStorage = CommonMethods.isReadStorageGranted(mContext)
        if (readStorage) {
            Log.e("qwer234", " click1 ")
            val cameraGranted = CommonMethods.isCameraGranted(mContext)
            if (cameraGranted) {
                Log.e("qwer234", " click2 ")
            } else {
                request_Permissions(requireActivity(), 2, Manifest.permission.CAMERA)
                Log.e("qwer234", " click3 ")
            }

        } else {
            request_Permissions(
                requireActivity(),
                1,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            Log.e("qwer234", " click4 ")
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Camera branch: the saved photo is decoded, its orientation corrected, resized and
        // uploaded through addCardImage. The AddCardImageResponse comes back through
        // onSuccessfulImageData, which prefills the form. The photo also becomes imgPath for save.
        if (requestCode == PICK_IMAGE_CAMERA) {
            try {
                mImageFile!!.toURI()
                val myBitmap = BitmapFactory.decodeFile(mImageFile!!.path)
                val myBitmap1 = CommonMethods.changeImageOrientation(mImageFile!!.path, myBitmap!!)

                val reducedBitmap: Bitmap = CommonMethods.getResizedBitmap(myBitmap1!!, 400, 400)!!

                // On API level R the original camera file is kept as imgPath. On every other
                // version, the 400 by 400 resized bitmap is written to a new file and that file's
                // path is used.
                if (Build.VERSION.SDK_INT != Build.VERSION_CODES.R) {
                    val file: File = CommonMethods.createFileFromBitMap(reducedBitmap)!!
                    imgPath = file.path
                } else
                {
                    imgPath = mImageFile!!.path
                }
                ivImageAddCard.setImageURI(Uri.parse(mImageFile!!.path))
                Log.e("asdfas", "" + imgPath)
                var filePart: MultipartBody.Part? = null
                filePart = if (imgPath.length > 0) {
                    val file = File(imgPath)
                    MultipartBody.Part.createFormData(
                        "file", file.name, RequestBody.create(
                            "image/*".toMediaTypeOrNull(), file
                        )
                    )
                } else {
                    null
                }

                // The photo is uploaded here as a "file" part, while save later sends imgPath as
                // an "image" part. Any exception in this chain is swallowed, and the form stays as
                // it was.
                addCardPresenter.addCardImage(filePart)
            } catch (e: Exception) {
            }
        }else if (requestCode == LOCATION_PERMISSION) {
            Log.e("Tagg", "Place: " )
            // Request code 2 re-runs getLocation, which checks the permission again before it
            // reads a fix.
            getLocation()
        }
        else if (requestCode == AppConstants.AUTOCOMPLETE_REQUEST_CODE) {
            // A picked place replaces the coordinates and the address line, and reverse geocoding
            // then fills country, city and state. postal_code is not changed here, so it keeps its
            // earlier value.
            if (resultCode == Activity.RESULT_OK) {
                val place = Autocomplete.getPlaceFromIntent(data!!)
                Log.i("Tagg", "Place: " + place.name + ", " + place.latLng + ", " + place.address)

                // latLng is one of the requested fields, so it is expected to be present; if it is
                // missing, the !! throws.
                var lat = place.latLng!!.latitude
                var lng = place.latLng!!.longitude

                places = place.name.toString()
                address = place.address.toString()
                wayLatitude = lat
                wayLongitude = lng
                var geocoder = Geocoder(requireContext(), Locale.getDefault())
                try {
                    // Reverse geocoding fills country, city and state; a missing part is left
                    // empty. A geocoder I/O failure is caught below and leaves them unchanged.
                    val addresses =
                        geocoder.getFromLocation(lat, lng, 1) // Here 1 represent max location result to returned, by documents it recommended 1 to 5
                    if (addresses != null && addresses.size > 0) {
                        country = addresses[0].countryName ?: ""
                        city = addresses[0].locality ?: ""
                        state = addresses[0].adminArea ?: ""
                        val zip = addresses[0].locale
                        val area = addresses[0].featureName


                        Log.i(
                            "Tagg",
                            "Place: " + ", " + city + ", " + state + ", " + zip + ", " + area + ", " + addresses
                        )

                        // Shows something like "Paris, Ile-de-France". A missing part is an empty
                        // string, so only the comma remains beside the other part.
                        tvLocation.setText("$city, $state")

                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else if (resultCode == 2) {
                // For result code 2, the intent carries a status whose message is logged. Any
                // other result, such as a cancel, changes nothing.
                val status = Autocomplete.getStatusFromIntent(data!!)
                status.statusMessage
                Log.i("Tagg", status.statusMessage!!)
            }
        }
    }

    /**
     * Builds the create request from the form and the shared location state: one text/plain part
     * per field plus an image part. These go to AddCardPresenter.add_card in the order that
     * method's parameters expect, and the result arrives in onSuccess(AddCardModelClass).
     */
    fun callApi() {

        var radioButton = requireView().findViewById<RadioGroup>(R.id.radioGroupCardType)
        var id = radioButton.checkedRadioButtonId

        var radioVisibilityTv = requireView().findViewById<RadioGroup>(R.id.radioCardVisibility)
        var idV = radioVisibilityTv.checkedRadioButtonId

        var selectedVisibilityTv = ""

        var selectedId = ""

        // Radio ids are mapped to the codes sent to the server: personal is "1" and business "2";
        // pubPear is "1" and private "0". With no button checked the group reports -1, and an
        // empty string is sent.
        when (id) {
            R.id.radioPersonal -> {
                selectedId = "1"
            }
            R.id.radioBusiness -> {
                selectedId = "2"
            }
        }

        when (idV) {
            R.id.pubPear -> {
                selectedVisibilityTv = "1"
            }
            R.id.radioPrivate -> {
                selectedVisibilityTv = "0"
            }
        }

        var first_name: RequestBody =
            RequestBody.create("text/plain".toMediaTypeOrNull(), et_firstname.text!!.trim().toString())
        var last_name: RequestBody =
            RequestBody.create("text/plain".toMediaTypeOrNull(), et_lastname.text!!.trim().toString())
        // The birth date part is always sent empty.
        var bod: RequestBody =
            RequestBody.create("text/plain".toMediaTypeOrNull(), "")
        var company: RequestBody = RequestBody
            .create(
                "text/plain".toMediaTypeOrNull(),
                et_companyname.text!!.trim().toString()
            )
        var department: RequestBody = RequestBody
            .create(
                "text/plain".toMediaTypeOrNull(),
                et_department.text!!.trim().toString()
            )
        var title: RequestBody = RequestBody
            .create(
                "text/plain".toMediaTypeOrNull(),
                et_title.text!!.trim().toString()
            )
        // Sends the picker's dialling code with its plus sign, for example "+1".
        var country_code: RequestBody = RequestBody
            .create(
                "text/plain".toMediaTypeOrNull(),
                countryCode_picker.selectedCountryCodeWithPlus.toString()
            )
        // The mask's brackets, spaces and dashes are stripped, but a leading plus is kept. "(555)
        // 123-4567" is sent as 5551234567 and "+12(555)123-4567" as +125551234567.
        var phone: RequestBody = RequestBody
            .create(
                "text/plain".toMediaTypeOrNull(),
                et_phone_number.text!!.trim().toString().replace("(","").replace(")", "").replace(" ", "").replace("-", "")
            )
        var fax: RequestBody = RequestBody
            .create(
                "text/plain".toMediaTypeOrNull(),
                et_fax.text!!.trim().toString()
            )
        var email: RequestBody = RequestBody
            .create(
                "text/plain".toMediaTypeOrNull(),
                et_email.text!!.trim().toString()
            )
        var label: RequestBody = RequestBody
            .create(
                "text/plain".toMediaTypeOrNull(), et_keyword.text!!.trim().toString().toString()
            )
        var website: RequestBody = RequestBody
            .create(
                "text/plain".toMediaTypeOrNull(),
                et_website.text!!.trim().toString()
            )
        var note: RequestBody =
            RequestBody.create(
                "text/plain".toMediaTypeOrNull(),
                ET_EdittextAddNote.text!!.trim().toString()
            )
        var type: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            selectedId
        )
        var status: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            selectedVisibilityTv
        )
        // The free-form address part is empty on create. The geocoded line travels as
        // address_line1, and the typed card address goes in the *_card parts below.
        var address: RequestBody = RequestBody.create("text/plain".toMediaTypeOrNull(), "")
        var address_line1: RequestBody =
            RequestBody.create("text/plain".toMediaTypeOrNull(), this.address)
        var city1: RequestBody = RequestBody.create("text/plain".toMediaTypeOrNull(), city.toString())
        var providence: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            state.toString()
        )
        var country1: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            country
        )
        // Sends postal_code as it stands: the geocoded code, or its initial value if nothing has
        // replaced it.
        var zip_code: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            postal_code.toString()
        )
        // Doubles are sent in Kotlin's default text form, for example 12.5 as "12.5" and an unset
        // coordinate as "0.0".
        var lat: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            wayLatitude.toString()
        )
        var lng: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            wayLongitude.toString()
        )
        var linkedin: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            et_linkedin.text.toString().trim().toString()
        )
        var twitter: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            et_twitter.text.toString().trim().toString()
        )
        var instagram: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            et_instagram.text.toString().trim().toString()
        )
        var facebook: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            et_facebook.text.toString().trim().toString()
        )
        var address_line1_card: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            et_addresss.text.toString().trim().toString()
        )
        var address_line2_card: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            et_addresssLIne2.text.toString().trim().toString()
        )
        var city_card: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            et_City.text.toString().trim().toString()
        )
        var providence_card: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            et_state_providence.text.toString().trim().toString()
        )
        var zip_card: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            et_PostalCode.text.toString().trim().toString()
        )

        // An empty imgPath still produces an "image" part, named after File(""), with an empty
        // body, so filePart is never null when it is passed below.
        var filePart: MultipartBody.Part? = null
        if (imgPath.length > 0) {
            val file = File(imgPath)
            filePart = MultipartBody.Part.createFormData(
                "image", file.name, RequestBody.create(
                    "image/*".toMediaTypeOrNull(), file
                )
            )
        } else {
            val file = File(imgPath)
            filePart = MultipartBody.Part.createFormData(
                "image", file.name, RequestBody.create(
                    "image/*".toMediaTypeOrNull(), ""
                )
            )
        }

        addCardPresenter.add_card(
            first_name,
            last_name,
            bod,
            company,
            department,
            title,
            country_code,
            phone,
            fax,
            filePart!!,
            email,
            label,
            website,
            note,
            type,
            status,
            address,
            address_line1,
            city1,
            providence,
            country1,
            zip_code,
            lat,
            lng,
            linkedin,
            twitter,
            instagram,
            facebook,
            address_line1_card,
            address_line2_card,
            city_card,
            providence_card,
            zip_card
        )
    }

    /**
     * Sends the same request as callApi plus a card_id part, through
     * UpdateCardPresenter.update_card. A successful response goes to onSuccess(UpdateCardModel),
     * which only closes the screen.
     */
    fun update_callApi() {

        var radioButton = requireView().findViewById<RadioGroup>(R.id.radioGroupCardType)
        var id = radioButton.checkedRadioButtonId

        var radioVisibilityTv = requireView().findViewById<RadioGroup>(R.id.radioCardVisibility)
        var idV = radioVisibilityTv.checkedRadioButtonId

        var selectedVisibilityTv = ""

        var selectedId = ""

        when (id) {
            R.id.radioPersonal -> {
                selectedId = "1"
            }
            R.id.radioBusiness -> {
                selectedId = "2"
            }
        }

        when (idV) {
            R.id.pubPear -> {
                selectedVisibilityTv = "1"
            }
            R.id.radioPrivate -> {
                selectedVisibilityTv = "0"
            }
        }
        // This local RequestBody shadows the card_id property for the rest of the method. Its
        // initializer still reads the property's string value.
        var card_id: RequestBody =
            RequestBody.create("text/plain".toMediaTypeOrNull(), card_id)
        var first_name: RequestBody =
            RequestBody.create("text/plain".toMediaTypeOrNull(), et_firstname.text!!.trim().toString())
        var last_name: RequestBody =
            RequestBody.create("text/plain".toMediaTypeOrNull(), et_lastname.text!!.trim().toString())
        var bod: RequestBody =
            RequestBody.create("text/plain".toMediaTypeOrNull(), "")
        var company: RequestBody = RequestBody
            .create(
                "text/plain".toMediaTypeOrNull(),
                et_companyname.text!!.trim().toString()
            )
        var department: RequestBody = RequestBody
            .create(
                "text/plain".toMediaTypeOrNull(),
                et_department.text!!.trim().toString()
            )
        var title: RequestBody = RequestBody
            .create(
                "text/plain".toMediaTypeOrNull(),
                et_title.text!!.trim().toString()
            )
        var country_code: RequestBody = RequestBody
            .create(
                "text/plain".toMediaTypeOrNull(),
                countryCode_picker.selectedCountryCodeWithPlus.toString()
            )
        var phone: RequestBody = RequestBody
            .create(
                "text/plain".toMediaTypeOrNull(),
                et_phone_number.text!!.trim().toString().replace("(","").replace(")", "").replace(" ", "").replace("-", "")
            )
        var fax: RequestBody = RequestBody
            .create(
                "text/plain".toMediaTypeOrNull(),
                et_fax.text!!.trim().toString()
            )
        var email: RequestBody = RequestBody
            .create(
                "text/plain".toMediaTypeOrNull(),
                et_email.text!!.trim().toString()
            )
        var label: RequestBody = RequestBody
            .create(
                "text/plain".toMediaTypeOrNull(),
                et_keyword.text!!.trim().toString()
            )
        var website: RequestBody = RequestBody
            .create(
                "text/plain".toMediaTypeOrNull(),
                et_website.text!!.trim().toString()
            )
        var note: RequestBody =
            RequestBody.create(
                "text/plain".toMediaTypeOrNull(),
                ET_EdittextAddNote.text!!.trim().toString()
            )
        var type: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            selectedId
        )
        var status: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            selectedVisibilityTv
        )
        // Unlike create, the free-form address is taken from et_address.
        var address: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            et_address.text?.trim().toString()
        )
        // On update these location parts hold what onSuccess(CardDetailModel) copied from the
        // fetched card, unless the place picker or a geocode has replaced them since.
        var address_line1: RequestBody =
            RequestBody.create("text/plain".toMediaTypeOrNull(), this.address)
        var city1: RequestBody = RequestBody.create("text/plain".toMediaTypeOrNull(), city.toString())
        var providence: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            state.toString()
        )
        var country1: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            country
        )
        // Sends the postal_code stored with the fetched card unless a later location lookup
        // replaced it.
        var zip_code: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            postal_code
        )
        var lat: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            wayLatitude.toString()
        )
        var lng: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            wayLongitude.toString()
        )
        var linkedin: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            et_linkedin.text.toString().trim().toString()
        )
        var twitter: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            et_twitter.text.toString().trim().toString()
        )
        var instagram: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            et_instagram.text.toString().trim().toString()
        )
        var facebook: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            et_facebook.text.toString().trim().toString()
        )
        var address_line1_card: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            et_addresss.text.toString().trim().toString()
        )
        var address_line2_card: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            et_addresssLIne2.text.toString().trim().toString()
        )
        var city_card: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            et_City.text.toString().trim().toString()
        )
        var providence_card: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            et_state_providence.text.toString().trim().toString()
        )
        var zip_card: RequestBody = RequestBody.create(
            "text/plain".toMediaTypeOrNull(),
            et_PostalCode.text.toString().trim().toString()
        )

        var filePart: MultipartBody.Part? = null
        if (imgPath.length > 0) {
            val file = File(imgPath)
            filePart = MultipartBody.Part.createFormData(
                "image", file.name, RequestBody.create(
                    "image/*".toMediaTypeOrNull(), file
                )
            )
        } else {
            val file = File(imgPath)
            filePart = MultipartBody.Part.createFormData(
                "image", file.name, RequestBody.create(
                    "image/*".toMediaTypeOrNull(), ""
                )
            )
        }

        updateCardPresenter.update_card(
            card_id,
            first_name,
            last_name,
            bod,
            company,
            department,
            title,
            country_code,
            phone,
            fax,
            filePart!!,
            email,
            label,
            website,
            note,
            type,
            status,
            address,
            address_line1,
            city1,
            providence,
            country1,
            zip_code,
            lat,
            lng,
            linkedin,
            twitter,
            instagram,
            facebook,
            address_line1_card,
            address_line2_card,
            city_card,
            providence_card,
            zip_card
        )
    }

    override fun showToast(message: String) {
        CommonMethods.showToast(mContext, message)
    }

    override fun showProgressBar() {
        CommonMethods.showBaseProgressDialog(mContext)
    }

    /**
     * After a create, asks whether to set a reminder. Yes sends the new card's id, taken from the
     * first entry of response.data, to setcardReminder, whose success callback shows a toast and
     * closes the screen. No closes the screen at once.
     */
    override fun onSuccess(response: AddCardModelClass) {
        var alertDailog = AlertDialog.Builder(mContext)
        alertDailog.setTitle("Set Reminder")
        alertDailog.setMessage("Do you want to setup reminder for this card")
        var mlertDialog = alertDailog.create()
        alertDailog.setPositiveButton("Yes") { dialog, which ->
            mlertDialog.dismiss()
            val map = HashMap<String, String>()
            map["card_id"] = response.data[0].id.toString()
            addCardPresenter.setcardReminder(map)

        }

        alertDailog.setNegativeButton("No") { dialog, which ->
            mlertDialog.dismiss()
            requireActivity().onBackPressed()
        }

        // The dialog actually shown is built after both buttons are set, so it carries them. Since
        // it cannot be cancelled, one of the two buttons has to be chosen.
        val alertDailog1 = alertDailog.create()
        alertDailog1.setCancelable(false)
        alertDailog1.show()
    }

    override fun hideProgressBar() {
        CommonMethods.hideBaseProgressDialog()
    }

    /**
     * Converts the upload result back to Gson JSON so it can reuse setCardData, the same path the
     * details argument takes.
     */
    override fun onSuccessfulImageData(response: AddCardImageResponse) {
        val gson = Gson()
        val res = gson.toJson(response)
        setCardData(res)
    }

    /**
     * Shows the server's message and leaves, which ends the create flow started by the reminder
     * dialog.
     */
    override fun onSuccessSetCardReminder(response: SetCardReminderResponse) {
        CommonMethods.showToast(mContext, response.message)

        requireActivity().onBackPressed()
    }

    /**
     * An update goes straight back to the previous screen; the response body is not read.
     */
    override fun onSuccess(response: UpdateCardModel) {
        requireActivity().onBackPressed()
    }

    /**
     * Fills the form from a fetched card. Edit mode loads the values, leaves them editable, and
     * seeds the shared location state so that an unchanged save sends the same values back. The
     * other modes load the values and disable the fields.
     */
    override fun onSuccess(response: CardDetailModel) {
        // Card owner id that onClick compares with the stored id to decide whether link fields
        // open the popup.
        user_id = response.data.user_id.toString()
        Log.e("formmm..", fromScreen)
        // Synthetic view lookups return null once the view is gone, so a response that arrives
        // after the view is destroyed stops here.
        if (ivImageAddCard == null) return
        ivImageAddCard.visibility = View.VISIBLE
        if (fromScreen.equals("from_click_for_update")) {
            btn_card_save.text = "Update"

            // "+1" selects the US by name code. Any other code is parsed as an integer, so "+44"
            // gives 44 because the parse accepts a leading plus. A code that is not numeric
            // throws.
            if (response.data.country_code.equals("+1")) {
                countryCode_picker.setDefaultCountryUsingNameCode("us")
            } else {
                countryCode_picker.setCountryForPhoneCode(response.data.country_code.toInt())
            }
            // A non-empty favorites_note is shown in place of the card's own note.
            if (response.data.favorites_note != null && response.data.favorites_note.length > 0) {
                ET_EdittextAddNote.setText(response.data.favorites_note)
            } else {
                ET_EdittextAddNote.setText(response.data.note)
            }
            et_firstname.setText(response.data.first_name)
            et_lastname.setText(response.data.last_name)
            et_companyname.setText(response.data.company)
            et_department.setText(response.data.department)
            et_keyword.setText(response.data.label)
            et_title.setText(response.data.title)
            // This setText runs through the watcher added in onActivityCreated, so the fetched
            // number is already masked when it appears.
            et_phone_number.setText(response.data.phone)

            // Formats the typed digits as a phone number
            et_phone_number.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    var maskedPhone = StringBuilder()
                    var num = StringBuilder()
                    for (l in et_phone_number.text.toString().toCharArray()) {
                        if (Character.isDigit(l)) {
                            num.append(l)
                        }
                    }

                    // Same digit-count masking as the watcher in onActivityCreated; for example,
                    // 10 digits give (555) 123-4567.
                    if (num.toString().length >= 6) {
                        maskedPhone.append("" + num)

                        if (num.toString().length >= 7) {
                            maskedPhone.setLength(0)
                            maskedPhone.append("" + num.substring(0, 3) + "-" + num.substring(3, 7))


                            if (num.toString().length >= 8) {
                                maskedPhone.setLength(0)

                                maskedPhone.append("" + num)

                                if (num.toString().length >= 10) {
                                    maskedPhone.setLength(0)
                                    maskedPhone.append(
                                        "" + "(" + num.substring(0, 3) + ") " + num.substring(3, 6) + "-"
                                    )
                                    if (num.toString().length >= 11) {
                                        maskedPhone.setLength(0)
                                        maskedPhone.append(
                                            "" + num.substring(0,
                                                1) + "(" + num.substring(1, 4)
                                                .toString() + ")- " + num.substring(4, 7)
                                                .toString() + "-" + num.substring(
                                                7,
                                                11
                                            ).toString()
                                        )
                                        if (num.toString().length >= 12) {
                                            maskedPhone.setLength(0)
                                            maskedPhone.append(
                                                "+" + num.substring(0,
                                                    2) + "(" + num.substring(2,
                                                    5) + ")" + num.substring(
                                                    5,
                                                    8
                                                ) + "-" + num.substring(8, 12)
                                            )
                                            if (num.toString().length >= 13) {
                                                maskedPhone.setLength(0)
                                                maskedPhone.append("" + num)
                                            }

                                        }

                                    } else {
                                        maskedPhone.append("" + num.substring(6))

                                    }

                                }
                            }
                        }


                        et_phone_number.removeTextChangedListener(this)
                        et_phone_number.setText(maskedPhone.toString())
                        et_phone_number.setSelection(et_phone_number.text.toString().length)
                        et_phone_number.addTextChangedListener(this)
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

            })
            et_email.setText(response.data.email)
            et_fax.setText(response.data.fax)
            et_website.setText(response.data.website)
            et_linkedin.setText(response.data.linkedin)
            et_twitter.setText(response.data.twitter)
            et_instagram.setText(response.data.instagram)
            et_facebook.setText(response.data.facebook)
            et_addresss.setText(response.data.address_line1_card)
            et_addresssLIne2.setText(response.data.address_line2_card)
            et_City.setText(response.data.city_card)
            et_PostalCode.setText(response.data.zip_card)
            et_state_providence.setText(response.data.providence_card)

            // Copies the stored address into the shared location state, so update_callApi sends it
            // back unless the place picker replaces it.
            state = response.data.address.state
            city = response.data.address.city
            country = response.data.address.country
            postal_code = response.data.address.zip_code
            address = response.data.address.address_line2
            // Coordinates that cannot be parsed fall back to 0.0; for example, an empty lat string
            // gives 0.0.
            wayLatitude = response.data.address.lat.toDoubleOrNull() ?: 0.0
            wayLongitude = response.data.address.lng.toDoubleOrNull() ?: 0.0
            tvLocation.setText(response.data.address.city + ", " + response.data.address.state)

            ET_EdittextAddNote.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                R.drawable.edit_logo,
                0
            )
            et_lastname.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.edit_logo, 0)
            et_companyname.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.edit_logo, 0)
            et_department.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.edit_logo, 0)
            et_keyword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.edit_logo, 0)
            et_title.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.edit_logo, 0)

            // When a number is present, the right-hand icon becomes the call icon, which the touch
            // listener from onActivityCreated treats as a dial button.
            if (et_phone_number.text.toString().length > 0) {
                et_phone_number.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.call_blue_bg,
                    0
                )
            } else {
                et_phone_number.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.edit_logo,
                    0
                )
            }

            et_email.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.edit_logo, 0)
            et_fax.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.edit_logo, 0)
            image_blue_website.visibility = View.VISIBLE
            image_edit_website.visibility = View.VISIBLE
            et_firstname.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.edit_logo, 0)
            image_blue_arrow_linkedin.visibility = View.VISIBLE
            image_edit_linkedIn.visibility = View.VISIBLE
            image_blue_arrow_twitter.visibility = View.VISIBLE
            image_edit_twitter.visibility = View.VISIBLE
            image_blue_arrow_instagram.visibility = View.VISIBLE
            image_edit_instagram.visibility = View.VISIBLE
            image_blue_arrow_facebook.visibility = View.VISIBLE
            image_edit_facebook.visibility = View.VISIBLE

            et_addresss.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.edit_logo, 0)
            et_addresssLIne2.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.edit_logo, 0)
            et_City.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.edit_logo, 0)
            et_state_providence.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.edit_logo, 0)
            et_PostalCode.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.edit_logo, 0)

            if (response.data.image != null && response.data.image.length > 0) {
                CommonMethods.LoadImage(
                    ivImageAddCard,
                    response.data.image.toString()
                )
                zoomableImag = response.data.image.toString()
            }

            // A type of "1" checks personal; any other value checks business.
            if (response.data.type.equals("1")) {
                requireView().findViewById<RadioButton>(R.id.radioPersonal).isChecked = true
                requireView().findViewById<RadioButton>(R.id.radioBusiness).isChecked = false

            } else {
                requireView().findViewById<RadioButton>(R.id.radioPersonal).isChecked = false
                requireView().findViewById<RadioButton>(R.id.radioBusiness).isChecked = true
            }

            // A status of "1" checks pubPear; any other value checks private.
            if (response.data.status.equals("1")) {
                requireView().findViewById<RadioButton>(R.id.radioPrivate).isChecked = false
                requireView().findViewById<RadioButton>(R.id.pubPear).isChecked = true

            } else {
                requireView().findViewById<RadioButton>(R.id.radioPrivate).isChecked = true
                requireView().findViewById<RadioButton>(R.id.pubPear).isChecked = false
            }




            if (response.data.image != null && response.data.image.length > 0) {
                CommonMethods.LoadImage(
                    ivImageAddCard,
                    response.data.image.toString()
                )
            }
        } else {
            // View-only branch: the country picker is hidden and the location text is disabled, so
            // nothing on screen can change the card's location.
            if (response.data.image != null && response.data.image.length > 0) {

                zoomableImag = response.data.image.toString()
            }

            if (response.data.country_code.equals("+1")) {
                countryCode_picker.setDefaultCountryUsingNameCode("us")
            } else {
                countryCode_picker.setCountryForPhoneCode(response.data.country_code.toInt())
            }

            countryCode_picker.visibility = View.GONE
            countryCode_picker.setCcpClickable(false)
            tvLocation.setText(response.data.address.city + ", " + response.data.address.state)
            tvLocation.isEnabled = false

            if (response.data.favorites_note != null && response.data.favorites_note.length > 0 && response.data.favorites_note != "") {

                ET_EdittextAddNote.setText(response.data.favorites_note)
                Log.d("TAG", "onSuccess: for_ fav")
            } else {

                ET_EdittextAddNote.setText(response.data.note)
                Log.d("TAG", "onSuccess: for_ note")
            }
            ET_EdittextAddNote.isEnabled = false
            et_firstname.setText(response.data.first_name)
            et_firstname.isEnabled = false
            et_lastname.setText(response.data.last_name)
            et_lastname.isEnabled = false
            et_companyname.setText(response.data.company)
            et_companyname.isEnabled = false
            et_department.setText(response.data.department)
            et_department.isEnabled = false
            et_keyword.setText(response.data.label)
            et_keyword.isEnabled = false
            et_title.setText(response.data.title)
            et_title.isEnabled = false
            et_phone_number.setText(response.data.phone)
            et_phone_number.setText(response.data.phone)
            // Formats the typed digits as a phone number
            et_phone_number.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    var maskedPhone = StringBuilder()
                    var num = StringBuilder()
                    for (l in et_phone_number.text.toString().toCharArray()) {
                        if (Character.isDigit(l)) {
                            num.append(l)
                        }
                    }

                    // Same masking rules again: 7 digits give 555-1234, 11 give 1(555)- 123-4567.
                    if (num.toString().length >= 6) {
                        maskedPhone.append("" + num)

                        if (num.toString().length >= 7) {
                            maskedPhone.setLength(0)
                            maskedPhone.append("" + num.substring(0, 3) + "-" + num.substring(3, 7))


                            if (num.toString().length >= 8) {
                                maskedPhone.setLength(0)

                                maskedPhone.append("" + num)

                                if (num.toString().length >= 10) {
                                    maskedPhone.setLength(0)
                                    maskedPhone.append(
                                        "" + "(" + num.substring(0, 3) + ") " + num.substring(3, 6) + "-"
                                    )
                                    if (num.toString().length >= 11) {
                                        maskedPhone.setLength(0)
                                        maskedPhone.append(
                                            "" + num.substring(0,
                                                1) + "(" + num.substring(1, 4)
                                                .toString() + ")- " + num.substring(4, 7)
                                                .toString() + "-" + num.substring(7, 11).toString()
                                        )
                                        if (num.toString().length >= 12) {
                                            maskedPhone.setLength(0)
                                            maskedPhone.append(
                                                "+" + num.substring(0,
                                                    2) + "(" + num.substring(2, 5) + ")" + num.substring(
                                                    5,
                                                    8
                                                ) + "-" + num.substring(8, 12)
                                            )
                                            if (num.toString().length >= 13) {
                                                maskedPhone.setLength(0)
                                                maskedPhone.append("" + num)
                                            }

                                        }

                                    } else {
                                        maskedPhone.append("" + num.substring(6))

                                    }

                                }
                            }
                        }


                        et_phone_number.removeTextChangedListener(this)
                        et_phone_number.setText(maskedPhone.toString())
                        et_phone_number.setSelection(et_phone_number.text.toString().length)
                        et_phone_number.addTextChangedListener(this)
                    }
                }

                override fun beforeTextChanged(
                    s: CharSequence,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }

            })

            // The phone field ends up enabled but not focusable. It cannot be edited, yet taps
            // still reach onClick, which opens the dialer.
            et_phone_number.isEnabled = false

            Log.e("asdf", "asdfasdfa")
            et_phone_number.isEnabled = true
            et_phone_number.setFocusable(false)
            // Setting the text again after the watchers are attached makes them mask the loaded
            // number.
            et_phone_number.setText(response.data.phone)
            if (et_phone_number.text.toString().length > 0) {
                et_phone_number.setCompoundDrawablesWithIntrinsicBounds(
                    0,
                    0,
                    R.drawable.call_blue_bg,
                    0
                )
            }
            et_email.setText(response.data.email)
            et_email.isEnabled = false
            et_fax.setText(response.data.fax)
            et_fax.isEnabled = false
            // A link field with a value stays enabled and not focusable, so a tap opens the popup
            // without editing. An empty one is disabled and ignores taps.
            if (response.data.website != null && response.data.website.length > 0) {
                et_website.setText(response.data.website)
                et_website.isEnabled = true
                et_website.setFocusable(false)
            }
            else
            {
                et_website.isEnabled = false
            }
            if (response.data.linkedin != null && response.data.linkedin.length > 0) {
                et_linkedin.setText(response.data.linkedin)
                et_linkedin.isEnabled = true
                et_linkedin.setFocusable(false)
            }else
            {
                et_linkedin.isEnabled = false
            }
            if (response.data.twitter != null && response.data.twitter.length > 0) {
                et_twitter.setText(response.data.twitter)
                et_twitter.isEnabled = true
                et_twitter.setFocusable(false)
            }
            else
            {
                et_twitter.isEnabled = false
            }
            if (response.data.instagram != null && response.data.instagram.length > 0) {
                et_instagram.setText(response.data.instagram)
                et_instagram.isEnabled = true
                et_instagram.setFocusable(false)
            }else
            {
                et_instagram.isEnabled = false
            }
            if (response.data.facebook != null && response.data.facebook.length > 0) {
                et_facebook.setText(response.data.facebook)
                et_facebook.isEnabled = true
                et_facebook.setFocusable(false)
            }
            else
            {
                et_facebook.isEnabled = false
            }
            et_addresss.setText(response.data.address_line1_card)
            et_addresss.isEnabled = false
            et_addresssLIne2.setText(response.data.address_line2_card)
            et_addresssLIne2.isEnabled = false
            et_City.setText(response.data.city_card)
            et_City.isEnabled = false
            et_PostalCode.setText(response.data.zip_card)
            et_PostalCode.isEnabled = false
            et_state_providence.setText(response.data.providence_card)
            et_state_providence.isEnabled = false
            if (response.data.image != null && response.data.image.length > 0) {
                CommonMethods.LoadImage(
                    ivImageAddCard,
                    response.data.image.toString()
                )
            }
        }
    }


    /**
     * Place data the picker must return; LAT_LNG and ADDRESS are read in onActivityResult.
     * Property initialisers run when the instance is built, so the list is ready before any click.
     */
    val fields: List<Place.Field> = Arrays.asList(
        Place.Field.ID,
        Place.Field.NAME,
        Place.Field.LAT_LNG,
        Place.Field.ADDRESS
    )

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 1000 is the code getLocation uses. If the first permission is granted, getLocation runs
        // again. A denial with no rationale to show offers a Snackbar shortcut to this app's
        // settings page, and a denial that still allows a rationale does nothing.
        if (requestCode == 1000) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                getLocation()
            } else {
                if (!ActivityCompat.shouldShowRequestPermissionRationale(
                        requireActivity(),
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                ) {
                    val snackbar = Snackbar.make(
                        rootLayout, resources.getString(R.string.message_text),
                        Snackbar.LENGTH_LONG
                    )
                    snackbar.setAction(
                        resources.getString(R.string.settings),
                        View.OnClickListener {
                            if (requireContext() == null) return@OnClickListener
                            val intent = Intent()
                            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                            val uri: Uri = Uri.fromParts("package", requireContext().packageName, null)
                            intent.data = uri
                            startActivity(intent)
                        })
                    snackbar.show()
                }
            }
        }
    }

    private fun getLocation() {
        // Permission is requested only when neither fine nor coarse location is held; either one
        // is enough to continue. The answer arrives in onRequestPermissionsResult under 1000.
        if (ActivityCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(
                arrayOf(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ), 1000
            )
        } else {
            try {
                // Intervals are in milliseconds: an update about every 6 s, never more often than
                // every 1 s, at high accuracy. The request matters only on the fallback path
                // below.
                locationRequest!!.setInterval(6000)
                locationRequest!!.setFastestInterval(1000)
                locationRequest!!.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                // The cached last location is tried first, and a non-null fix is reverse-geocoded
                // straight away.
                mFusedLocationClient!!.lastLocation.addOnSuccessListener { location ->
                    if (location != null) {
                        wayLatitude = location.latitude
                        wayLongitude = location.longitude
                        getAddress(requireActivity(), wayLatitude, wayLongitude)
                        wayLatitude = wayLatitude
                        wayLongitude = wayLongitude
                    } else {
                        // No cached location yet, so ask for fresh updates
                        mFusedLocationClient!!.requestLocationUpdates(
                            locationRequest,
                            object : LocationCallback() {
                                override fun onLocationResult(locationResult: LocationResult) {
                                    // Once the screen is gone, the next fix only stops the updates.
                                    if (!isAdded) { mFusedLocationClient!!.removeLocationUpdates(this); return }
                                    // Each delivered fix overwrites the coordinates and is
                                    // geocoded again, so the last fix in a batch wins. Updates
                                    // keep arriving until a fix comes in after the fragment has
                                    // been detached.
                                    for (newLocation in locationResult.locations) {
                                        wayLatitude = newLocation.latitude
                                        wayLongitude = newLocation.longitude
                                        getAddress(requireActivity(), wayLatitude, wayLongitude)
                                    }
                                }
                            },
                            null
                        )
                    }
                }
            } catch (e: Exception) {
                // Any exception while reading location is only printed, and the location fields
                // keep their values.
                e.printStackTrace()
            }
        }
    }

    /**
     * Reverse-geocodes one result into the location fields; a missing part is left empty. Only
     * IOException is caught.
     */
    fun getAddress(context: Context, lat: Double, lng: Double) {
        try {
            val geocoder = Geocoder(context, Locale.getDefault())
            val addresses = geocoder.getFromLocation(lat, lng, 1)
            if (addresses != null && addresses.size > 0) {
                // from_main and scanner show the geocoded locality and admin area. The other modes
                // show city and state as they stood before this call, because those fields are
                // reassigned only below.
                if (fromScreen.equals("from_main"))
                {
                    tvLocation.text = addresses[0].locality + ", " + addresses[0].adminArea
                }
                else if (fromScreen.equals("scanner"))
                {
                    tvLocation.text = addresses[0].locality + ", " + addresses[0].adminArea
                }
                else {
                    tvLocation.text = city + ", " + state
                }
                country = addresses[0].countryName ?: ""
                city = addresses[0].locality ?: ""
                places = addresses[0].featureName + ", " +
                        addresses[0].thoroughfare + ", " +
                        addresses[0].locality + ", " + addresses[0].adminArea + ", " + addresses[0].postalCode
                state = addresses[0].adminArea ?: ""
                val zip = addresses[0].locale
                val area = addresses[0].featureName
                address = addresses[0].getAddressLine(0) ?: ""
                postal_code = addresses[0].postalCode ?: ""
                Log.d("TAG", "getAddress: " + addresses[0].postalCode)
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }



    /**
     * Shows a two-option dialog for a link: tv_app opens it through the service's app handling and
     * tv_web opens it in a browser. Facebook, Instagram and LinkedIn use the launch helpers below,
     * and Twitter is handled inline.
     */
    fun openpopup(context: Context, link_type: String, link_url: String) {
        val dialogBuilder = AlertDialog.Builder(mContext)
        dialogBuilder.setCancelable(false)

        val inflater = mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)
                as LayoutInflater

        val dialogView = inflater.inflate(R.layout.popup_app_web_layout, null)
        dialogBuilder.setView(dialogView)

        // The later setCancelable call wins, so the dialog can be dismissed with back or an
        // outside tap.
        dialogBuilder.setCancelable(true)

        formPopupshow = dialogBuilder.create()

        // A transparent window background lets the layout's own shape show.
        formPopupshow.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        val tv_app: TextView = dialogView.findViewById(R.id.tv_app);
        val tv_web: TextView = dialogView.findViewById(R.id.tv_web);

        when (link_type) {
            "facebook" -> {
                tv_app.setOnClickListener {
                    launchFacebook(link_url)
                }
            }
            "instagram" -> {
                tv_app.setOnClickListener {
                    Log.d("TAG", "openpopup: " + link_url)
                    launchInsta(link_url)
                }
            }
            "twitter" -> {
                // Opens the Twitter app when it is installed, otherwise the web profile
                tv_app.setOnClickListener {
                    val intent = try {
                        context.packageManager.getPackageInfo("com.twitter.android", 0)
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("twitter://user?user_id=" + link_url)
                        )
                    } catch (e: Exception) {
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse(
                                if (link_url.startsWith("http")) link_url else "https://twitter.com/" + link_url
                            )
                        )
                    }
                    context.startActivity(intent)
                }
            }
            "linkedin" -> {
                tv_app.setOnClickListener {
                    launchLinkedIn(link_url)
                }
            }
        }

        tv_web.setOnClickListener {
            if (link_type == "linkedin") {


                        Log.d("TAG", "openpopup: " + link_url)
                        if (link_url.toString().startsWith("http://")) {

                            val i = Intent(Intent.ACTION_VIEW)
                            i.data = Uri.parse(link_url)
                            requireActivity().startActivity(i)
                            Log.d("TAG", "openpopup:  without s " + link_url)
                        } else if (link_url.toString().startsWith("https://"))
                        {
                            val i = Intent(Intent.ACTION_VIEW)
                            i.data = Uri.parse(link_url)
                            requireActivity().startActivity(i)
                            Log.d("TAG", "openpopup:  with s " + link_url)
                        }
                        else {
                            if (!(et_facebook.text?.trim().toString().startsWith("http://"))) {
                                val url_link = "http://" + link_url
                                val i = Intent(Intent.ACTION_VIEW)
                                i.data = Uri.parse(url_link)
                                requireActivity().startActivity(i)
                                Log.d("TAG", "openpopup : with out s already added " + url_link)
                            } else if (!(et_facebook.text?.trim().toString().startsWith("https://"))) {
                                val url_link = "https://" + link_url
                                val i = Intent(Intent.ACTION_VIEW)
                                i.data = Uri.parse(url_link)
                                requireActivity().startActivity(i)
                                Log.d("TAG", "openpopup:  with s already added " + url_link)

                            } else {
                                CommonMethods.showToast(mContext,"Invalid url")
                            }
                        }
            }


            else if (link_type == "instagram") {


                Log.d("TAG", "openpopup: " + link_url)
                if (link_url.toString().startsWith("http://")) {

                    val i = Intent(Intent.ACTION_VIEW)
                    i.data = Uri.parse(link_url)
                    requireActivity().startActivity(i)
                    Log.d("TAG", "openpopup:  without s " + link_url)
                } else if (link_url.toString().startsWith("https://"))
                {
                    val i = Intent(Intent.ACTION_VIEW)
                    i.data = Uri.parse(link_url)
                    requireActivity().startActivity(i)
                    Log.d("TAG", "openpopup:  with s " + link_url)
                }
                else {
                    if (!(et_facebook.text?.trim().toString().startsWith("http://"))) {
                        val url_link = "http://" + link_url
                        val i = Intent(Intent.ACTION_VIEW)
                        i.data = Uri.parse(url_link)
                        requireActivity().startActivity(i)
                        Log.d("TAG", "openpopup : with out s already added " + url_link)
                    } else if (!(et_facebook.text?.trim().toString().startsWith("https://"))) {
                        val url_link = "https://" + link_url
                        val i = Intent(Intent.ACTION_VIEW)
                        i.data = Uri.parse(url_link)
                        requireActivity().startActivity(i)
                        Log.d("TAG", "openpopup:  with s already added " + url_link)

                    } else {
                        CommonMethods.showToast(mContext,"Invalid url")
                    }
                }
            }

            else {


                Log.d("TAG", "openpopup: " + link_url)
                if (link_url.toString().startsWith("http://")) {

                    val i = Intent(Intent.ACTION_VIEW)
                    i.data = Uri.parse(link_url)
                    requireActivity().startActivity(i)
                    Log.d("TAG", "openpopup:  without s " + link_url)
                } else if (link_url.toString().startsWith("https://"))
                {
                    val i = Intent(Intent.ACTION_VIEW)
                    i.data = Uri.parse(link_url)
                    requireActivity().startActivity(i)
                    Log.d("TAG", "openpopup:  with s " + link_url)
                }
                else {
                    if (!(et_facebook.text?.trim().toString().startsWith("http://"))) {
                        val url_link = "http://" + link_url
                        val i = Intent(Intent.ACTION_VIEW)
                        i.data = Uri.parse(url_link)
                        requireActivity().startActivity(i)
                        Log.d("TAG", "openpopup : with out s already added " + url_link)
                    } else if (!(et_facebook.text?.trim().toString().startsWith("https://"))) {
                        val url_link = "https://" + link_url
                        val i = Intent(Intent.ACTION_VIEW)
                        i.data = Uri.parse(url_link)
                        requireActivity().startActivity(i)
                        Log.d("TAG", "openpopup:  with s already added " + url_link)

                    } else {
                        CommonMethods.showToast(mContext,"Invalid url")
                    }
                }
                // Only this branch, taken for facebook and twitter, dismisses the dialog after
                // launching; the linkedin and instagram branches leave it open.
                formPopupshow.dismiss()
            }
        }

        formPopupshow.show()
    }



    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed, and
     * that maps to false. A null name throws from the !! instead.
     */
    fun isAppInstalled(context: Context, packageName: String?): Boolean {
        return try {
            val packageManager = context.packageManager
            packageManager.getApplicationInfo(packageName!!, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
    /**
     * True when at least one activity can handle the intent as a default-category match.
     */
    private fun isIntentAvailable(ctx: Context, intent: Intent): Boolean {
        val packageManager = ctx.packageManager
        val list: List<ResolveInfo> = packageManager.queryIntentActivities(intent,
            PackageManager.MATCH_DEFAULT_ONLY)
        return list.size > 0
    }

    /**
     * Used by the popup's app option. It applies the same scheme handling as the browser option
     * and uses no LinkedIn-specific URI, so the system picks the handler for the http or https
     * URL.
     */
    fun launchLinkedIn(link: String) {


        Log.d("TAG", "openpopup: " + link)
        if (link.toString().startsWith("http://")) {

            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(link)
            requireActivity().startActivity(i)
            Log.d("TAG", "openpopup:  without s " + link)
        } else if (link.toString().startsWith("https://"))
        {
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(link)
            requireActivity().startActivity(i)
            Log.d("TAG", "openpopup:  with s " + link)
        }
        else {
            if (!(et_facebook.text?.trim().toString().startsWith("http://"))) {
                val url_link = "http://" + link
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(url_link)
                requireActivity().startActivity(i)
                Log.d("TAG", "openpopup : with out s already added " + url_link)
            } else if (!(et_facebook.text?.trim().toString().startsWith("https://"))) {
                val url_link = "https://" + link
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(url_link)
                requireActivity().startActivity(i)
                Log.d("TAG", "openpopup:  with s already added " + url_link)

            } else {
                CommonMethods.showToast(mContext,"Invalid url")
            }
        }

    }

    // Tries the Facebook app profile first and falls back to the plain link
    fun launchFacebook(link: String) {
        val FACEBOOK_PAGE_ID = link.substringAfterLast("id=")
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("fb://profile/" + FACEBOOK_PAGE_ID)))
        } catch (e: Exception) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        }
    }

    /**
     * Same scheme rules as launchLinkedIn, without the logging.
     */
    fun launchInsta(link_u:String ) {


        if (link_u.toString().startsWith("http://")) {

            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(link_u)
            requireActivity().startActivity(i)
        } else if (link_u.toString().startsWith("https://"))
        {
            val i = Intent(Intent.ACTION_VIEW)
            i.data = Uri.parse(link_u)
            requireActivity().startActivity(i)
        }
        else {
            if (!(et_facebook.text?.trim().toString().startsWith("http://"))) {
                val url_link = "http://" + link_u
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(url_link)
                requireActivity().startActivity(i)
            } else if (!(et_facebook.text?.trim().toString().startsWith("https://"))) {
                val url_link = "https://" + link_u
                val i = Intent(Intent.ACTION_VIEW)
                i.data = Uri.parse(url_link)
                requireActivity().startActivity(i)

            } else {
                CommonMethods.showToast(mContext,"Invalid url")
            }
        }

    }

    /**
     * Empty: nothing on this screen reacts to this callback, and upload results are handled in
     * onSuccessfulImageData.
     */
    override fun onSuccess(response: AddCardImageResponse) {

    }

}
