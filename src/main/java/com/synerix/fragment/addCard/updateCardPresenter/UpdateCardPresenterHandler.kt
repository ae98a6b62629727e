/*
 * Contract the card-edit screen calls to submit an updated card; UpdateCardPresenter implements it
 * by forwarding every argument to the web layer.
 */
package com.synerix.fragment.addCard.updateCardPresenter

import okhttp3.MultipartBody
import okhttp3.RequestBody

interface UpdateCardPresenterHandler {
    /**
     * Takes 33 text parts plus one file part, image. Callers build each RequestBody themselves,
     * and because every parameter is non-null, even blank or unchanged fields must be supplied.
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
        zip_card: RequestBody
    )

}
