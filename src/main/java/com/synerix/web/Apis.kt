/*
 * Declares the Retrofit HTTP interface for the app's server calls: sign-up and login, profile
 * editing, and creating, updating, deleting and looking up cards. It also covers reminders,
 * notifications and payment. Retrofit builds the implementation from these annotations, and each
 * method only returns an unexecuted Call. The caller runs that Call with execute or enqueue and
 * gets the body parsed into the named model type. Paths come from the const strings in the
 * companion object and have no leading slash, so they resolve relative to the base URL the
 * Retrofit instance is built with. Simple requests send a string map as the body, while card and
 * profile edits go out as multipart forms with one text part per field plus an optional image
 * part.
 */
package com.synerix.web

import com.synerix.actvity.changePassword.model.ChangePasswordModelClass
import com.synerix.actvity.notification.model.NotificationModel
import com.synerix.actvity.notification.notificationDeleteModel.DeleteNotificationModelClass
import com.synerix.actvity.setting.model.ReminderFrequencyResponse
import com.synerix.actvity.splash.model.SplashModel
import com.synerix.fragment.addCard.cardDetailsModel.CardDetailModel
import com.synerix.fragment.addCard.model.AddCardImageResponse
import com.synerix.fragment.addCard.model.AddCardModelClass
import com.synerix.fragment.addCard.model.SetCardReminderResponse
import com.synerix.fragment.addCard.updateCardModel.UpdateCardModel
import com.synerix.fragment.library.model.MyCardsModelX
import com.synerix.fragment.library.syneRixModel.SpearCradModel
import com.synerix.fragment.location.locationModel.LocationModel
import com.synerix.fragment.myCards.addFavModel.FavCardModel
import com.synerix.fragment.profile.editProfileModel.EditProfileModel
import com.synerix.fragment.profile.getProfileModel.GetProfileModel
import com.synerix.fragment.signUp.model.SignUpModel
import com.synerix.fragment.termscondition.model.TermConditionModel
import com.synerix.utils.CommonResponse

import java.util.HashMap

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * A Call is single use: nothing is sent until execute or enqueue is called, and a retry needs
 * clone() rather than running the same Call again.
 */
interface Apis {

    /* Basic app details */
    @GET(DETAIL_BASIC_DETAIL)
    fun basicDetail(): Call<SplashModel>

    /* Sign UP */
    @POST(SIGN_UP)
    fun signUp(
        @Body request: HashMap<String, String>
    ): Call<SignUpModel>

    @GET(MY_CARDS)
    fun myCards(): Call<MyCardsModelX>

    /* Login */
    @POST(LOGIN)
    fun login(
        @Body request: HashMap<String, String>
    ): Call<SignUpModel>

    /**
     * The part is unnamed because a MultipartBody.Part carries its own form name and file name in
     * its headers. Passing null makes Retrofit omit the part, so the multipart body is sent
     * without an image.
     */
    @Multipart
    @POST(ADDCARD_IMAGE)
    fun addCardImage(
        @Part file: MultipartBody.Part?
    ): Call<AddCardImageResponse>

    /**
     * Each text field is a RequestBody sent under the form name in its annotation, and parts enter
     * the body in parameter order. Every field except image is non-null, so callers must supply a
     * body even for blank fields, while a null image is left out. The field set matches
     * update_card apart from card_id, so a new server field has to be added to both.
     */
    @Multipart
    @POST(Add_CARD)
    fun add_card(

        @Part("first_name") fName: RequestBody,
        @Part("last_name") lName: RequestBody,
        @Part("dob") dob: RequestBody,
        @Part("company") company: RequestBody,
        @Part("department") department: RequestBody,
        @Part("title") title: RequestBody,
        @Part("country_code") countryCode: RequestBody,
        @Part("phone") phone: RequestBody,
        @Part("fax") fax: RequestBody,
        @Part image: MultipartBody.Part?,
        @Part("email") email: RequestBody,
        @Part("label") label: RequestBody,
        @Part("website") website: RequestBody,
        @Part("note") note: RequestBody,
        @Part("type") type: RequestBody,
        @Part("status") status: RequestBody,
        @Part("address") address: RequestBody,
        @Part("address_line2") addAddress2: RequestBody,
        @Part("city") city: RequestBody,
        @Part("state") state: RequestBody,
        @Part("country") country: RequestBody,
        @Part("zip_code") zipCode: RequestBody,
        @Part("lat") latit: RequestBody,
        @Part("lng") longit: RequestBody,


        @Part("linkedin") linkedin: RequestBody,
        @Part("twitter") twitter: RequestBody,
        @Part("instagram") instagram: RequestBody,
        @Part("facebook") facebook: RequestBody,


        @Part("address_line1_card") addAddress_line1_card: RequestBody,
        @Part("address_line2_card") addAddress_line2_card: RequestBody,

        @Part("city_card") city_card: RequestBody,
        @Part("providence_card") providence_card: RequestBody,
        @Part("zip_card") zip_card: RequestBody

    ): Call<AddCardModelClass>

    /* Card reminder */
    @POST(SET_CARD_REMINDER)
    fun setCardReminder(
        @Body request: HashMap<String, String>
    ): Call<SetCardReminderResponse>

    /**
     * Shares the HashMap body shape and the FavCardModel response with delete_card; the keys the
     * server reads are chosen entirely by the caller.
     */
    @POST(Add_FAVOURITE)
    fun addToFavourite(
        @Body request: HashMap<String, String>

    ): Call<FavCardModel>

    /* Delete card */
    @POST(DELETE_CARD)
    fun delete_card(
        @Body request: HashMap<String, String>
    ): Call<FavCardModel>

    /**
     * card_id is sent as its own text part ahead of the card fields, which carry the same form
     * names as add_card.
     */
    @Multipart
    @POST(UPDATE_CARD)
    fun update_card(
        @Part("card_id") cardId: RequestBody,

        @Part("first_name") fName: RequestBody,
        @Part("last_name") lName: RequestBody,
        @Part("dob") dob: RequestBody,
        @Part("company") company: RequestBody,
        @Part("department") department: RequestBody,
        @Part("title") title: RequestBody,
        @Part("country_code") countryCode: RequestBody,
        @Part("phone") phone: RequestBody,
        @Part("fax") fax: RequestBody,
        @Part image: MultipartBody.Part?,
        @Part("email") email: RequestBody,
        @Part("label") label: RequestBody,
        @Part("website") website: RequestBody,
        @Part("note") note: RequestBody,
        @Part("type") type: RequestBody,
        @Part("status") status: RequestBody,
        @Part("address") address: RequestBody,
        @Part("address_line2") addAddress2: RequestBody,
        @Part("city") city: RequestBody,
        @Part("state") state: RequestBody,
        @Part("country") country: RequestBody,
        @Part("zip_code") zipCode: RequestBody,
        @Part("lat") latit: RequestBody,
        @Part("lng") longit: RequestBody,

        @Part("linkedin") linkedin: RequestBody,
        @Part("twitter") twitter: RequestBody,
        @Part("instagram") instagram: RequestBody,
        @Part("facebook") facebook: RequestBody,

        @Part("address_line1_card") addAddress_line1_card: RequestBody,
        @Part("address_line2_card") addAddress_line2_card: RequestBody,

        @Part("city_card") city_card: RequestBody,
        @Part("providence_card") providence_card: RequestBody,
        @Part("zip_card") zip_card: RequestBody

    ): Call<UpdateCardModel>

    /**
     * The profile form uses different names from the card forms for similar data, such as mobile
     * and phone_number instead of phone, and company_name instead of company, so keys cannot be
     * copied between the two builders. device_token and device_type are sent with each profile
     * update.
     */
    @Multipart
    @POST(UPDATE_PROFILE)
    fun update_profile(
        @Part("first_name") fName: RequestBody,
        @Part("last_name") lName: RequestBody,
        @Part("email") email: RequestBody,
        @Part("country_code") countryCode: RequestBody,
        @Part("mobile") mobile: RequestBody,
        @Part("device_token") deviceToken: RequestBody,
        @Part("device_type") deviceType: RequestBody,
        @Part image: MultipartBody.Part?,
        @Part("notifications") notification: RequestBody,
        @Part("address") address: RequestBody,
        @Part("address_line2") address2: RequestBody,
        @Part("city") city: RequestBody,
        @Part("state") state: RequestBody,
        @Part("country") country: RequestBody,
        @Part("zip_code") zipcode: RequestBody,
        @Part("lat") lat: RequestBody,
        @Part("lng") longi: RequestBody,
        @Part("note") note: RequestBody,
        @Part("company_name") companyName: RequestBody,
        @Part("department") department: RequestBody,
        @Part("keyword") keyword: RequestBody,
        @Part("title") title: RequestBody,

        @Part("phone_number") phone_number: RequestBody,
        @Part("website") website: RequestBody,
        @Part("linkedin") linkedin: RequestBody,
        @Part("twitter") twitter: RequestBody,
        @Part("instagram") instagram: RequestBody,
        @Part("facebook") facebook: RequestBody
    ): Call<EditProfileModel>

    /* Login with Social */
    @POST(LOGIN_SOCIAL)
    fun loginSocial(
        @Body request: HashMap<String, String>
    ): Call<SignUpModel>

    /* Change Password */
    @POST(CHANGE_PASSWORD)
    fun change_password(
        @Body request: HashMap<String, String>
    ): Call<ChangePasswordModelClass>

    /* Get Profile */
    @GET(GET_PROFILE)
    fun get_profile(
        @QueryMap reqest: Map<String, String>
    ): Call<GetProfileModel>


    /**
     * The id is appended as a query parameter and URL-encoded by Retrofit. For example, card_id
     * "42" gives contact-detail?card_id=42.
     */
    @GET(CARD_DETAILS)
    fun card_details(
        @Query("card_id") card_id: String

    ): Call<CardDetailModel>


    @GET(TERM_CONDITION)
    fun term_condition(): Call<TermConditionModel>

    /* Forgot Password */
    @POST(FORGOT_PASSWORD)
    fun forgotPassword(
        @Body request: HashMap<String, String>
    ): Call<CommonResponse>

    /**
     * Posts to allcard-frequency, whereas change_reminderFrequency posts to card-frequency. Both
     * parse into ReminderFrequencyResponse, so the method chosen, not the response type, decides
     * which endpoint is hit.
     */
    @POST(CARD_FREQUENCY)
    fun change_reminderFrequency_for_setting(
        @Body request: HashMap<String, String>
    ): Call<ReminderFrequencyResponse>

    /**
     * The body map is sent through whichever converter the Retrofit instance was built with, so
     * the map's keys become the field names the server sees.
     */
    @POST(CHANGE_REMINDER_FREQUENCY)
    fun change_reminderFrequency(
        @Body request: HashMap<String, String>
    ): Call<ReminderFrequencyResponse>


    @GET(GET_NOTIFICATION)
    fun get_notification(
    ): Call<NotificationModel>

    @POST(DELETE_NOTIFICATION)
    fun deleteNotification(
        @Body request: HashMap<String, String>
    ): Call<DeleteNotificationModelClass>

    /**
     * Both coordinates are strings appended in parameter order. For example, lat "12.5" and lng
     * "-3.2" give location-based-card?lat=12.5&lng=-3.2.
     */
    @GET(LOCATION_BASED_CARD)
    fun location_based_card(
        @Query("lat") lat: String,
        @Query("lng") lng: String,
    ): Call<LocationModel>

    /* Logout */
    @POST(LOGOUT)
    fun logout(): Call<CommonResponse>

    /**
     * An empty search_term still adds search_term= to the URL, since Retrofit drops only null
     * query values.
     */
    @GET(CARD_SPEAR)
    fun spear_card(
        @Query("search_term") search_term: String
    ): Call<SpearCradModel>


    @POST(ADD_PAYMENT)
    fun subscriptionData(
        @Body request: HashMap<String, String>
    ): Call<CommonResponse>

    companion object {
        const val ADD_PAYMENT = "add-payment"
        const val UPDATE_ANSWER = "update-answer"
        const val GET_QUESTION = "get-questions"
        const val GET_POST_COMMENT = "get-comment"
        const val LOGIN = "login"
        const val LOGIN_SOCIAL = "login-social"
        const val SIGN_UP = "signup"
        const val MY_CARDS = "cards-personal"
        const val CHANGE_PASSWORD = "change-password"
        const val FORGOT_PASSWORD = "password-forgot"

        const val CARD_SPEAR = "cards-spear"


        const val LOCATION_BASED_CARD = "location-based-card"
        const val GET_PROFILE = "user-profile"
        const val PROFILE_DETAILS = "profile-detail"
        const val LOGOUT = "logout"
        const val CREATE_POST = "create-post"
        const val GET_HOME = "home"
        const val GET_BREED_DETAIL = "breed-detail"
        const val GET_NOTIFICATION = "get-notification"
        const val TERM_CONDITION = "terms-conditions"
        // Unlike most paths here, this one is camel case, not hyphenated, and it must match the
        // server path character for character, including case.
        const val DELETE_NOTIFICATION = "deleteNotification"
        const val GET_POST_DETAIL = "post-detail"
        const val REPLY_POST_COMMENT = "add-comment-reply"
        const val POST_COMMENT = "add-post-comment"
        const val POST_LIKE = "like-post"
        const val UPDATE_PROFILE = "user-update"
        const val GET_FAVORITE = "get-favorite"
        const val DELETE_CARD = "card-delete"

        const val DETAIL_BASIC_DETAIL = "app-basic-details"
        const val GET_INFORMATION = "get-inforrmation"
        const val CARD_DETAILS = "contact-detail"
        // addCardImage reads ADDCARD_IMAGE, not GET_INFORMATION, even though both hold the same
        // path string.
        const val ADDCARD_IMAGE = "get-inforrmation"
        const val SET_CARD_REMINDER = "card-reminder"
        const val Add_CARD = "card-add"
        const val Add_FAVOURITE = "card-favorite"

        const val UPDATE_CARD = "card-update"
        // CHANGE_REMINDER_FREQUENCY and CARD_FREQUENCY differ only by the allcard prefix. Swapping
        // them would send change_reminderFrequency and change_reminderFrequency_for_setting to
        // each other's endpoint.
        const val CHANGE_REMINDER_FREQUENCY = "card-frequency"
        const val CARD_FREQUENCY = "allcard-frequency"

    }

}
