package com.synerix.web

import com.google.gson.JsonObject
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

import java.util.concurrent.TimeUnit

import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Every call is queued asynchronously and reports its outcome to the given handler.
@Suppress("PrivatePropertyName", "unused")
class WebServices {

    // Basic Detail
    fun basicDetail(handler: BasicDetailHandler) = apiInterface.basicDetail().enqueue(object : Callback<JsonObject> {
        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            // Retrofit calls exactly one of onResponse or onFailure per request, so each handler
            // hears exactly one outcome. isSuccessful means a status from 200 to 299. body() can
            // still be null on success, for example with a 204 reply, so onSuccess must accept
            // null. A non-2xx status reaches onError with only the status reason phrase. The error
            // body is never read, and the phrase can be empty, as it is over HTTP/2.
            if (response.isSuccessful) handler.onSuccess(response.body()) else handler.onError(response.message())
        }

        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            // Reached when no HTTP response was obtained, for example on a timeout or lost
            // connection, and also when the body could not be converted to JsonObject. t.message
            // may be null, so onFailure must accept null.
            handler.onFailure(t.message)
        }
    })

    fun term_condition(handler: TermConditionHandler) = apiInterface.term_condition().enqueue(object : Callback<JsonObject> {
        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            if (response.isSuccessful) handler.onSuccess(response.body()) else handler.onError(response.message())
        }

        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            handler.onFailure(t.message)
        }
    })

    fun signUp(hashMap: HashMap<String, String>, handler: SignUpHandler) = apiInterface.signUp(hashMap).enqueue(object : Callback<JsonObject> {
        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            if (response.isSuccessful) handler.onSuccess(response.body()) else handler.onError(response.message())
        }

        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            handler.onFailure(t.message)
        }
    })

    /**
     * login, loginSocial and signUp all report through SignUpHandler. A change to that interface
     * affects all three calls.
     */
    fun login(hashMap: HashMap<String, String>, handler: SignUpHandler) = apiInterface.login(hashMap).enqueue(object : Callback<JsonObject> {
        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            if (response.isSuccessful) handler.onSuccess(response.body()) else handler.onError(response.message())
        }

        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            handler.onFailure(t.message)
        }
    })

    fun loginSocial(hashMap: HashMap<String, String>, handler: SignUpHandler) = apiInterface.loginSocial(hashMap).enqueue(object : Callback<JsonObject> {
        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            if (response.isSuccessful) handler.onSuccess(response.body()) else handler.onError(response.message())
        }

        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            handler.onFailure(t.message)
        }
    })

    fun logout(handler: CommonHandler) = apiInterface.logout().enqueue(object : Callback<JsonObject> {
        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            if (response.isSuccessful) handler.onSuccess(response.body()) else handler.onError(response.message())
        }

        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            handler.onFailure(t.message)
        }
    })

    fun forgotPassword(hashMap: HashMap<String, String>, handler: CommonHandler) = apiInterface.forgotPassword(hashMap).enqueue(object : Callback<JsonObject> {
        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            if (response.isSuccessful) handler.onSuccess(response.body()) else handler.onError(response.message())
        }

        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            handler.onFailure(t.message)
        }
    })

    fun changeReminderFrequency(hashMap: HashMap<String, String>, handler: ChangeReminderFrequencyHandler) = apiInterface.change_reminderFrequency(hashMap).enqueue(object : Callback<JsonObject> {
        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            if (response.isSuccessful) handler.onSuccess(response.body()) else handler.onError(response.message())
        }

        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            handler.onFailure(t.message)
        }
    })

    /**
     * Same handler type as changeReminderFrequency. Only the Apis method differs.
     */
    fun changeReminderFrequency_for_setting(hashMap: HashMap<String, String>, handler: ChangeReminderFrequencyHandler) = apiInterface.change_reminderFrequency_for_setting(hashMap).enqueue(object : Callback<JsonObject> {
        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            if (response.isSuccessful) handler.onSuccess(response.body()) else handler.onError(response.message())
        }

        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            handler.onFailure(t.message)
        }
    })

    fun subscriptionSetting(request: HashMap<String, String>, handler: SubscriptionHandlerSetting) = apiInterface.subscriptionData(request).enqueue(object : Callback<JsonObject> {
        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            if (response.isSuccessful) handler.onSuccess(response.body()) else handler.onError(response.message())
        }

        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            handler.onFailure(t.message)
        }
    })

    fun setCardReminder(hashMap: HashMap<String, String>, handler: SetCardReminderhandler) = apiInterface.setCardReminder(hashMap).enqueue(object : Callback<JsonObject> {
        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            if (response.isSuccessful) handler.onSuccess(response.body()) else handler.onError(response.message())
        }

        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            handler.onFailure(t.message)
        }
    })

    fun getCard(handler: MYCardsHandler) = apiInterface.myCards().enqueue(object : Callback<JsonObject> {
        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            if (response.isSuccessful) handler.onSuccess(response.body()) else handler.onError(response.message())
        }

        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            handler.onFailure(t.message)
        }
    })

    /**
     * The handler comes first here, unlike every other method, where it comes last. profile_id is
     * a whole map of parameters, not a single id.
     */
    fun get_profile(handler: GetProfileHandler, profile_id: Map<String, String>) = apiInterface.get_profile(profile_id).enqueue(object : Callback<JsonObject> {
        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            if (response.isSuccessful) handler.onSuccess(response.body()) else handler.onError(response.message())
        }

        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            handler.onFailure(t.message)
        }
    })

    fun spear_card(search_term: String, handler: SyneRixHandler) = apiInterface.spear_card(search_term).enqueue(object : Callback<JsonObject> {
        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            if (response.isSuccessful) handler.onSuccess(response.body()) else handler.onError(response.message())
        }

        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            handler.onFailure(t.message)
        }
    })

    fun location_based_card(lat: String, lng: String, handler: LocationHandler) = apiInterface.location_based_card(lat, lng).enqueue(object : Callback<JsonObject> {
        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            if (response.isSuccessful) handler.onSuccess(response.body()) else handler.onError(response.message())
        }

        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            handler.onFailure(t.message)
        }
    })

    fun card_details(card_id: String, handler: CardDetailHandler) = apiInterface.card_details(card_id).enqueue(object : Callback<JsonObject> {
        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            if (response.isSuccessful) handler.onSuccess(response.body()) else handler.onError(response.message())
        }

        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            handler.onFailure(t.message)
        }
    })

    fun get_notification(handler: NotificationHandler) = apiInterface.get_notification().enqueue(object : Callback<JsonObject> {
        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            if (response.isSuccessful) handler.onSuccess(response.body()) else handler.onError(response.message())
        }

        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            handler.onFailure(t.message)
        }
    })

    fun delete_notification(hashMap: HashMap<String, String>, handler: DeleteNotificationHandler) = apiInterface.deleteNotification(hashMap).enqueue(object : Callback<JsonObject> {
        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            if (response.isSuccessful) handler.onSuccess(response.body()) else handler.onError(response.message())
        }

        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            handler.onFailure(t.message)
        }
    })

    /**
     * Written with a block body, unlike most methods here. It still returns Unit, because enqueue
     * returns Unit.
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
        // Arguments are passed by position, and all but image are RequestBody. Their order must
        // match the parameter order of Apis.add_card exactly, because a swapped pair, such as city
        // and state, still compiles and sends each value under the other field's name.
        apiInterface.add_card(first_name, last_name, dob, company, department, title, country_code, phone, fax, image, email, label, website, note, type, status, address, address_line2, city, state, country, zip_code, lat, lng, linkedin, twitter, instagram, facebook, address_line1_card, address_line2_card, city_card, providence_card, zip_card).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (response.isSuccessful) handler.onSuccess(response.body()) else handler.onError(response.message())
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                handler.onFailure(t.message)
            }
        })
    }

    /**
     * image is nullable here, unlike add_card, update_card and update_profile. A null part is
     * handed on to Apis.addCardImage as is.
     */
    fun addCardImage(image: MultipartBody.Part?, handler: AddCardImageHandler) = apiInterface.addCardImage(image).enqueue(object : Callback<JsonObject> {
        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            if (response.isSuccessful) handler.onSuccess(response.body()) else handler.onError(response.message())
        }

        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            handler.onFailure(t.message)
        }
    })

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
        // Same positional rule as add_card, with card_id added in front. Keep this list in the
        // same order as Apis.update_card.
        apiInterface.update_card(card_id, first_name, last_name, dob, company, department, title, country_code, phone, fax, image, email, label, website, note, type, status, address, address_line2, city, state, country, zip_code, lat, lng, linkedin, twitter, instagram, facebook, address_line1_card, address_line2_card, city_card, providence_card, zip_card).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (response.isSuccessful) handler.onSuccess(response.body()) else handler.onError(response.message())
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                handler.onFailure(t.message)
            }
        })
    }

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
        // Positional like add_card. linkedn is passed as it is named, so it must line up with the
        // matching slot in Apis.update_profile.
        apiInterface.update_profile(first_name, last_name, email, country_code, mobile, device_token, device_type, image, notifications, address, address_line2, city, state, country, zip_code, lat, lng, note, company_name, department, keyword, title, phone, website, linkedn, twitter, instagram, facebook).enqueue(object : Callback<JsonObject> {
            override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
                if (response.isSuccessful) handler.onSuccess(response.body()) else handler.onError(response.message())
            }

            override fun onFailure(call: Call<JsonObject>, t: Throwable) {
                handler.onFailure(t.message)
            }
        })
    }

    fun addToFavorite(hashMap: HashMap<String, String>, handler: CardFavHandler) = apiInterface.addToFavourite(hashMap).enqueue(object : Callback<JsonObject> {
        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            if (response.isSuccessful) handler.onSuccess(response.body()) else handler.onError(response.message())
        }

        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            handler.onFailure(t.message)
        }
    })

    fun delete_card(hashMap: HashMap<String, String>, handler: DeleteCardHandler) = apiInterface.delete_card(hashMap).enqueue(object : Callback<JsonObject> {
        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            if (response.isSuccessful) handler.onSuccess(response.body()) else handler.onError(response.message())
        }

        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            handler.onFailure(t.message)
        }
    })

    fun change_password(hashMap: HashMap<String, String>, handler: ChangePasswordHandler) = apiInterface.change_password(hashMap).enqueue(object : Callback<JsonObject> {
        override fun onResponse(call: Call<JsonObject>, response: Response<JsonObject>) {
            if (response.isSuccessful) handler.onSuccess(response.body()) else handler.onError(response.message())
        }

        override fun onFailure(call: Call<JsonObject>, t: Throwable) {
            handler.onFailure(t.message)
        }
    })

    companion object {
        // Must be assigned before the first request. Every method reads it when called, so calling
        // any of them earlier throws UninitializedPropertyAccessException instead of reaching a
        // handler.
        internal lateinit var apiInterface: Apis

        // by lazy uses synchronized initialization, so one interceptor is created even if several
        // threads touch it first.
        private val interceptor: HttpLoggingInterceptor by lazy {
            // BASIC logs only the request line and the response status, URL, timing and body size.
            // Headers and bodies, including multipart images and form fields, are not written. Any
            // query parameters in a URL do appear.
            HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC }
        }

        val httpClient: OkHttpClient by lazy {
            // The throwaway default client only supplies a builder. The interceptor and timeouts
            // below apply to the client that is built.
            OkHttpClient().newBuilder().addInterceptor(interceptor).apply {
                // Each limit applies to a single connect, read or write step, not to the whole
                // call. A large multipart upload can run longer than 3 minutes in total, as long
                // as no single write stalls for that long. A stalled read, however, fails after 3
                // minutes and goes to onFailure.
                readTimeout(3, TimeUnit.MINUTES)
                connectTimeout(3, TimeUnit.MINUTES)
                writeTimeout(3, TimeUnit.MINUTES)
            }.build()
        }

        // One shared instance. WebServices holds no per-instance state, since all requests go
        // through the companion's apiInterface, so sharing it between screens is enough.
        val mInstance: WebServices by lazy { WebServices() }
    }
}
