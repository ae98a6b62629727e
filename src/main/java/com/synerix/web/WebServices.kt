/*
 * Gives screens one entry point for the app's network requests. Each method asks the shared
 * apiInterface for a Retrofit Call and enqueues it with the Callback class that matches the
 * handler, so results arrive later through the handler rather than as return values. The companion
 * object holds the shared state. apiInterface must be assigned before any method runs, or Kotlin
 * throws UninitializedPropertyAccessException. httpClient and mInstance are each built once, on
 * first access.
 */
package com.synerix.web

import com.synerix.web.handler.AddCardHandler
import com.synerix.web.handler.AddCardImageHandler
import com.synerix.web.handler.BasicDetailHandler
import com.synerix.web.handler.CardDetailHandler
import com.synerix.web.handler.CardFavHandler
import com.synerix.web.handler.ChangePasswordHandler
import com.synerix.web.handler.ChangeReminderFrequencyHandler
import com.synerix.web.handler.CommonHandler
import com.synerix.web.handler.DeleteCardHandler
import com.synerix.web.handler.DeleteNotificationHandler
import com.synerix.web.handler.EditProfileHandler
import com.synerix.web.handler.GetProfileHandler
import com.synerix.web.handler.LocationHandler
import com.synerix.web.handler.MYCardsHandler
import com.synerix.web.handler.NotificationHandler
import com.synerix.web.handler.SetCardReminderhandler
import com.synerix.web.handler.SignUpHandler
import com.synerix.web.handler.SyneRixHandler
import com.synerix.web.handler.SubscriptionHandlerSetting
import com.synerix.web.handler.TermConditionHandler
import com.synerix.web.handler.UpdateCardHandler

import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor

/**
 * A top-level mutable slot. httpClient's lazy initializer reads it once, so assigning it after
 * that first read has no effect.
 */
var test_httpClient: OkHttpClient? = null

// Every call is queued asynchronously and reports its outcome to the given handler.
@Suppress("PrivatePropertyName", "unused")
class WebServices {

    // Basic Detail
    fun basicDetail(handler: BasicDetailHandler) = apiInterface.basicDetail().enqueue(BasicDetailCallback(handler))

    /**
     * Method names mirror the apiInterface members they call, not one naming style.
     */
    fun term_condition(handler: TermConditionHandler) = apiInterface.term_condition().enqueue(TermConditionCallback(handler))

    /**
     * signUp, login and loginSocial share SignUpHandler but each uses its own Callback class. The
     * map goes to apiInterface as is.
     */
    fun signUp(hashMap: HashMap<String, String>, handler: SignUpHandler) = apiInterface.signUp(hashMap).enqueue(SignUpCallback(handler))

    fun login(hashMap: HashMap<String, String>, handler: SignUpHandler) = apiInterface.login(hashMap).enqueue(LoginCallback(handler))

    fun loginSocial(hashMap: HashMap<String, String>, handler: SignUpHandler) = apiInterface.loginSocial(hashMap).enqueue(LoginSocialCallback(handler))

    fun logout(handler: CommonHandler) = apiInterface.logout().enqueue(LogoutCallback(handler))

    fun forgotPassword(hashMap: HashMap<String, String>, handler: CommonHandler) = apiInterface.forgotPassword(hashMap).enqueue(ForgotPasswordCallback(handler))

    /**
     * This method and the next both report through ChangeReminderFrequencyCallback and differ only
     * in which endpoint they call, so the handler cannot tell them apart.
     */
    fun changeReminderFrequency(hashMap: HashMap<String, String>, handler: ChangeReminderFrequencyHandler) = apiInterface.change_reminderFrequency(hashMap).enqueue(ChangeReminderFrequencyCallback(handler))

    fun changeReminderFrequency_for_setting(hashMap: HashMap<String, String>, handler: ChangeReminderFrequencyHandler) = apiInterface.change_reminderFrequency_for_setting(hashMap).enqueue(ChangeReminderFrequencyCallback(handler))

    /**
     * Calls apiInterface.subscriptionData; its callback stays silent when a reply has no readable
     * body.
     */
    fun subscriptionSetting(request: HashMap<String, String>, handler: SubscriptionHandlerSetting) = apiInterface.subscriptionData(request).enqueue(SubscriptionSettingCallback(handler))

    fun setCardReminder(hashMap: HashMap<String, String>, handler: SetCardReminderhandler) = apiInterface.setCardReminder(hashMap).enqueue(SetCardReminderCallback(handler))

    /**
     * Calls apiInterface.myCards, not a member named getCard.
     */
    fun getCard(handler: MYCardsHandler) = apiInterface.myCards().enqueue(GetCardCallback(handler))

    /**
     * Takes the whole map of request values, not a single id, and passes it unchanged.
     */
    fun get_profile(handler: GetProfileHandler, profile_id: Map<String, String>) = apiInterface.get_profile(profile_id).enqueue(GetProfileCallback(handler))

    /**
     * Failures of this call that come from cancelling it are logged but not reported to the
     * handler.
     */
    fun spear_card(search_term: String, handler: SyneRixHandler) = apiInterface.spear_card(search_term).enqueue(SyneRixCallback(handler))

    fun location_based_card(lat: String, lng: String, handler: LocationHandler) = apiInterface.location_based_card(lat, lng).enqueue(LocationBasedCardCallback(handler))

    /**
     * card_id is passed as given.
     */
    fun card_details(card_id: String, handler: CardDetailHandler) = apiInterface.card_details(card_id).enqueue(CardDetailsCallback(handler))

    fun get_notification(handler: NotificationHandler) = apiInterface.get_notification().enqueue(GetNotificationCallback(handler))

    fun delete_notification(hashMap: HashMap<String, String>, handler: DeleteNotificationHandler) = apiInterface.deleteNotification(hashMap).enqueue(DeleteNotificationCallback(handler))

    /**
     * Takes 32 RequestBody parts and one image part. They are forwarded by position, so swapping
     * two RequestBody arguments still compiles but sends the values under the wrong field names.
     */
    fun add_card(
            first_name: RequestBody,
            last_name: RequestBody,
            dob: RequestBody,
            company: RequestBody,
            department: RequestBody,
            title: RequestBody,
            country_code: RequestBody,
            phone: RequestBody,
            fax: RequestBody,
            image: MultipartBody.Part,
            email: RequestBody,
            label: RequestBody,
            website: RequestBody,
            note: RequestBody,
            type: RequestBody,
            status: RequestBody,
            address: RequestBody,
            address_line2: RequestBody,
            city: RequestBody,
            state: RequestBody,
            country: RequestBody,
            zip_code: RequestBody,
            lat: RequestBody,
            lng: RequestBody,
            linkedin: RequestBody,
            twitter: RequestBody,
            instagram: RequestBody,
            facebook: RequestBody,
            address_line1_card: RequestBody,
            address_line2_card: RequestBody,
            city_card: RequestBody,
            providence_card: RequestBody,
            zip_card: RequestBody,
            handler: AddCardHandler) {
        // The argument order here must match the order of Apis.add_card's parameters one for one.
        apiInterface.add_card(first_name, last_name, dob, company, department, title, country_code, phone, fax, image, email, label, website, note, type, status, address, address_line2, city, state, country, zip_code, lat, lng, linkedin, twitter, instagram, facebook, address_line1_card, address_line2_card, city_card, providence_card, zip_card).enqueue(AddCardCallback(handler))
    }

    /**
     * Unlike add_card, the image part here is nullable and is passed through as null if given
     * null.
     */
    fun addCardImage(image: MultipartBody.Part?, handler: AddCardImageHandler) = apiInterface.addCardImage(image).enqueue(AddCardImageCallback(handler))

    /**
     * Takes the same parts as add_card, with card_id first: 33 RequestBody parts plus the image.
     */
    fun update_card(
            card_id: RequestBody,
            first_name: RequestBody,
            last_name: RequestBody,
            dob: RequestBody,
            company: RequestBody,
            department: RequestBody,
            title: RequestBody,
            country_code: RequestBody,
            phone: RequestBody,
            fax: RequestBody,
            image: MultipartBody.Part,
            email: RequestBody,
            label: RequestBody,
            website: RequestBody,
            note: RequestBody,
            type: RequestBody,
            status: RequestBody,
            address: RequestBody,
            address_line2: RequestBody,
            city: RequestBody,
            state: RequestBody,
            country: RequestBody,
            zip_code: RequestBody,
            lat: RequestBody,
            lng: RequestBody,
            linkedin: RequestBody,
            twitter: RequestBody,
            instagram: RequestBody,
            facebook: RequestBody,
            address_line1_card: RequestBody,
            address_line2_card: RequestBody,
            city_card: RequestBody,
            providence_card: RequestBody,
            zip_card: RequestBody,
            handler: UpdateCardHandler) {
        // Forwarded by position like add_card, so this order must match Apis.update_card.
        apiInterface.update_card(card_id, first_name, last_name, dob, company, department, title, country_code, phone, fax, image, email, label, website, note, type, status, address, address_line2, city, state, country, zip_code, lat, lng, linkedin, twitter, instagram, facebook, address_line1_card, address_line2_card, city_card, providence_card, zip_card).enqueue(UpdateCardCallback(handler))
    }

    /**
     * Takes 27 RequestBody parts and one image part, forwarded by position. The profile parameter
     * linkedn is spelled differently from linkedin in the card methods.
     */
    fun update_profile(
            first_name: RequestBody,
            last_name: RequestBody,
            email: RequestBody,
            country_code: RequestBody,
            mobile: RequestBody,
            device_token: RequestBody,
            device_type: RequestBody,
            image: MultipartBody.Part,
            notifications: RequestBody,
            address: RequestBody,
            address_line2: RequestBody,
            city: RequestBody,
            state: RequestBody,
            country: RequestBody,
            zip_code: RequestBody,
            lat: RequestBody,
            lng: RequestBody,
            note: RequestBody,
            company_name: RequestBody,
            department: RequestBody,
            keyword: RequestBody,
            title: RequestBody,
            phone: RequestBody,
            website: RequestBody,
            linkedn: RequestBody,
            twitter: RequestBody,
            instagram: RequestBody,
            facebook: RequestBody,
            handler: EditProfileHandler) {
        // Results come back through EditProfileCallback, which reads error bodies as
        // EditProfileModel.
        apiInterface.update_profile(first_name, last_name, email, country_code, mobile, device_token, device_type, image, notifications, address, address_line2, city, state, country, zip_code, lat, lng, note, company_name, department, keyword, title, phone, website, linkedn, twitter, instagram, facebook).enqueue(EditProfileCallback(handler))
    }

    /**
     * Calls apiInterface.addToFavourite, spelled differently from this method.
     */
    fun addToFavorite(hashMap: HashMap<String, String>, handler: CardFavHandler) = apiInterface.addToFavourite(hashMap).enqueue(AddToFavoriteCallback(handler))

    /**
     * Both delete_card and change_password send only the given map.
     */
    fun delete_card(hashMap: HashMap<String, String>, handler: DeleteCardHandler) = apiInterface.delete_card(hashMap).enqueue(DeleteCardCallback(handler))

    fun change_password(hashMap: HashMap<String, String>, handler: ChangePasswordHandler) = apiInterface.change_password(hashMap).enqueue(ChangePasswordCallback(handler))

    /**
     * Every WebServices instance shares these members, so they act as process-wide state.
     */
    companion object {
        // Must be assigned before the first request method is called; reading it earlier throws.
        internal lateinit var apiInterface: Apis

        // BASIC level logs request and response lines with method, URL, status and size, but no
        // headers or bodies. It is built on first access only.
        internal val interceptor: HttpLoggingInterceptor by lazy {
            HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC }
        }

        // The client Retrofit uses (see WebServicesInstanceFactory), so cancelling its calls
        // cancels the app's requests. A test may set test_httpClient before the first request.
        val httpClient: OkHttpClient by lazy { test_httpClient ?: HttpClientFactory() }

        // Kotlin's default lazy runs WebServicesInstanceFactory at most once, even if several
        // threads read mInstance first; later reads return that same instance.
        val mInstance: WebServices by lazy { WebServicesInstanceFactory() }
    }
}
