/*
 * Sends an edit of an existing card to the server and relays the outcome to a screen. The caller
 * passes every field already wrapped as multipart bodies. update_card shows the progress
 * indicator, then hands the fields and a one-off callback to WebServices.mInstance. That callback
 * hides the indicator and forwards either the parsed UpdateCardModel or the error text to the
 * view.
 */
package com.synerix.fragment.addCard.updateCardPresenter

import com.synerix.fragment.addCard.updateCardModel.UpdateCardModel
import com.synerix.fragment.addCard.updateCardView.UpdateCardView
import com.synerix.web.WebServices
import com.synerix.web.handler.UpdateCardHandler
import okhttp3.MultipartBody
import okhttp3.RequestBody

class UpdateCardPresenter(var view :UpdateCardView): UpdateCardPresenterHandler {
    /**
     * Each argument is forwarded unchanged and in the declared order, so this order must match
     * WebServices.update_card position by position; image is the only MultipartBody.Part.
     */
    override fun update_card(
        card_id:
        RequestBody,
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
    ) {
        view.showProgressBar()
        WebServices.mInstance.update_card(card_id,first_name,last_name,dob,company,department,title,country_code,phone,fax,image,email,label,website,note,type,status,address,address_line2,city,state,country,zip_code,lat,lng,linkedin,twitter,instagram,facebook,address_line1_card,address_line2_card,city_card,providence_card,zip_card,object : UpdateCardHandler{
            override fun onSuccess(response: UpdateCardModel) {
                view.hideProgressBar()
                view.onSuccess(response)
            }

            // The error path also hides the indicator, so it is cleared whichever of the two
            // callbacks fires.
            override fun onError(message: String) {
                view.hideProgressBar()
                view.showToast(message)

            }
        })
    }
}
