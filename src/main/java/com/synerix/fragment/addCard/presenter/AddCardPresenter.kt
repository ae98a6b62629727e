/*
 * Drives the add-card screen through three server calls: creating a card from multipart fields,
 * setting a card reminder from a string map, and uploading a card image. Each method first shows
 * the view's progress bar and hands the request to the shared WebServices instance with an
 * anonymous callback. Both the success and error branches hide the bar before forwarding the
 * result or showing the message as a toast. The callbacks read the view property when they run, so
 * reassigning it routes later results to the new view.
 */
package com.synerix.fragment.addCard.presenter

import android.util.Log
import com.synerix.fragment.addCard.model.AddCardImageResponse
import com.synerix.fragment.addCard.model.AddCardModelClass
import com.synerix.fragment.addCard.model.SetCardReminderResponse
import com.synerix.fragment.addCard.view.AddCardView
import com.synerix.web.WebServices
import com.synerix.web.handler.AddCardHandler
import com.synerix.web.handler.AddCardImageHandler
import com.synerix.web.handler.SetCardReminderhandler
import okhttp3.MultipartBody
import okhttp3.RequestBody

class AddCardPresenter(var view: AddCardView) : AddCardPresenterHandler {

    override fun add_card(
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

        // Arguments are passed by position in the order they arrive, so this list must line up
        // with the WebServices.add_card signature. Swapping two RequestBody arguments would still
        // compile but send each value under the wrong field.
        WebServices.mInstance.add_card(
            first_name,
            last_name,
            dob,
            company,
            department,
            title,
            country_code,
            phone,
            fax,
            image,
            email,
            label,
            website,
            note,
            type,
            status,
            address,
            address_line2,
            city,
            state,
            country,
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
            zip_card,object : AddCardHandler {
                override fun onSuccess(response: AddCardModelClass) {
                    view.hideProgressBar()
                    view.onSuccess(response)
                }

                override fun onError(message: String) {
                    view.hideProgressBar()
                    view.showToast(message)
                }
            })
    }

    /**
     * The map is forwarded unchanged, so its keys and values are whatever the caller built. A
     * successful result arrives through onSuccessSetCardReminder rather than onSuccess.
     */
    override fun setcardReminder(hashMap: HashMap<String, String>) {
        view.showProgressBar()

       WebServices.mInstance.setCardReminder(hashMap,object :SetCardReminderhandler{
           override fun onSuccessSetCardReminder(response: SetCardReminderResponse) {
              view.hideProgressBar()
               view.onSuccessSetCardReminder(response)
           }

           override fun onError(message: String) {
               view.hideProgressBar()
               view.showToast(message)
           }
       })

    }

    /**
     * Same flow as AddCardImagePresenter.addCardImage, but a successful upload goes to
     * onSuccessfulImageData, which keeps it separate from the add_card result sent to onSuccess.
     */
    override fun addCardImage(image : MultipartBody.Part?) {
        Log.e("asdfdfdfdasdfa", "imgPath.toString()")
        view.showProgressBar()

        WebServices.mInstance.addCardImage(image,object : AddCardImageHandler {

            override fun onSuccess(response: AddCardImageResponse) {
                view.hideProgressBar()
                view.onSuccessfulImageData(response)
            }

            override fun onError(message: String) {
                view.hideProgressBar()
                view.showToast(message)
            }

        })
    }


}
