/*
 * Declares the add-card presenter's three requests, which AddCardPresenter implements by
 * forwarding each one to WebServices.
 */
package com.synerix.fragment.addCard.presenter

import okhttp3.MultipartBody
import okhttp3.RequestBody

interface AddCardPresenterHandler {


        /**
         * Every field is a non-null RequestBody and the image is a non-null part, so callers must
         * build a body even for empty values. The image upload below accepts a null part instead.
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
            linkedin : RequestBody,
            twitter: RequestBody,
            instagram: RequestBody,
            facebook: RequestBody,
            address_line1_card: RequestBody,
            address_line2_card: RequestBody,
            city_card: RequestBody,
            providence_card: RequestBody,
            zip_card: RequestBody


        )

    /**
     * Reminder settings travel as a string-to-string map rather than as typed parameters.
     */
    fun setcardReminder(hashMap: HashMap<String,String>)

    fun addCardImage(image : MultipartBody.Part?)

}
