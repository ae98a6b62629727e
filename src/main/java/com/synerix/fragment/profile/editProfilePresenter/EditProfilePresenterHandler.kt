/*
 * Defines the contract the profile-edit screen calls to submit an update: a single method that
 * takes each form field as an OkHttp RequestBody and the picture as a MultipartBody.Part.
 */
package com.synerix.fragment.profile.editProfilePresenter

import okhttp3.MultipartBody
import okhttp3.RequestBody

interface EditProfilePresenterHandler {
    /**
     * Every parameter is non-null, so a caller must build a part for each field on every call, and
     * image is the only file part.
     */
    fun edit_profile(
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
    )

}
