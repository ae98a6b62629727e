/*
 * Connects the edit-profile view to the shared WebServices instance. edit_profile shows the view's
 * progress bar, passes every multipart field unchanged to update_profile, and sends the
 * EditProfileHandler result back to the view. Both callback paths hide the progress bar first, so
 * each show is matched by one hide as long as update_profile calls one callback.
 */
package com.synerix.fragment.profile.editProfilePresenter

import com.synerix.fragment.profile.editProfileModel.EditProfileModel
import com.synerix.fragment.profile.editProfileView.EditProfileView
import com.synerix.web.WebServices
import com.synerix.web.handler.EditProfileHandler
import okhttp3.MultipartBody
import okhttp3.RequestBody

class EditProfilePresenter(val view: EditProfileView) : EditProfilePresenterHandler {


    override fun edit_profile(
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
    ) {
        view.showProgressBar()
        // The arguments must stay in update_profile's parameter order, because all the text fields
        // share the RequestBody type and a swapped pair would still compile.
        WebServices.mInstance.update_profile(first_name,last_name,email,country_code,mobile,device_token,device_type,image,notifications,address,address_line2,city,state,country,zip_code,lat,lng,note,company_name,department,keyword,title,phone,website,linkedn,twitter,instagram,facebook,object:EditProfileHandler{
            override fun onSuccess(response: EditProfileModel) {
                view.hideProgressBar()
                view.onSuccess(response)
            }

            // A failure reaches the user only as a toast of the handler's message, and the view's
            // onSuccess is not called.
            override fun onError(message: String) {

                view.hideProgressBar()
                view.showToast(message)
            }

        })
    }


}
