/*
 * Connects the change-password screen to WebServices. changePassword shows the view's progress bar
 * and sends the map to change_password. Both callbacks hide the progress bar first, then pass the
 * response to view.onSuccess or the error text to view.showToast.
 */
package com.synerix.actvity.changePassword.presenter

import com.synerix.actvity.changePassword.model.ChangePasswordModelClass
import com.synerix.actvity.changePassword.view.ChangePasswordView
import com.synerix.web.WebServices
import com.synerix.web.handler.ChangePasswordHandler

class ChangePasswordPresenter(var view: ChangePasswordView):ChangePasswordPresenterHandler{

    override fun changePassword(hashMap:  HashMap<String, String>) {

        view.showProgressBar()
        WebServices.mInstance.change_password(hashMap, object : ChangePasswordHandler {
            override fun onSuccess(response: ChangePasswordModelClass) {
                view.hideProgressBar()
                view.onSuccess(response)

            }

            override fun onError(message: String) {
                view.hideProgressBar()
                view.showToast(message)

            }
        })

    }
}
