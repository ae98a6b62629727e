/*
 * Loads a profile through WebServices and hands the outcome to a GetProfileView. The progress bar
 * is shown before the request and hidden on both success and error. After it is hidden, the view
 * gets exactly one result callback: onSuccess or a toast.
 */
package com.synerix.fragment.profile.getProfilepresenter

import com.synerix.fragment.profile.getProfileModel.GetProfileModel
import com.synerix.fragment.profile.getProfileView.GetProfileView
import com.synerix.web.WebServices
import com.synerix.web.handler.GetProfileHandler

class GetProfilePresenter(val view: GetProfileView) : GetProfilePresenterHandler {
    override fun getProfile(profile_id: Map<String, String>) {
        view.showProgressBar()
        // The profile_id map is passed unchanged as get_profile's second argument.
        WebServices.mInstance.get_profile(object : GetProfileHandler {
            override fun onSuccess(response: GetProfileModel) {
                view.hideProgressBar()
                view.onSuccess(response)
            }

            // On an error the user sees only a toast, and the view's onSuccess is not called.
            override fun onError(message: String) {
                view.hideProgressBar()
                view.showToast(message)
            }


        }, profile_id)

    }


}
