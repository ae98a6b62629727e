/*
 * Shows progress, sends the sign-up map through WebServices, then hides progress and passes either
 * the model or the error message to the view.
 */
package com.synerix.fragment.signUp.presenter

import com.synerix.fragment.signUp.model.SignUpModel
import com.synerix.fragment.signUp.view.SignUpPresenterView
import com.synerix.web.WebServices
import com.synerix.web.handler.SignUpHandler

import java.util.HashMap

class SignUpPresenter(var view: SignUpPresenterView) : SignUpPresenterHandler {
    override fun signUp(hashMap: HashMap<String, String>) {
        view.showProgressBar()
        // Success and error both hide the progress bar before notifying the view.
        WebServices.mInstance.signUp(hashMap, object : SignUpHandler {
            override fun oNSuccessFullySignUp(response: SignUpModel) {
                view.hideProgressBar()
                view.onSuccessFullySignUp(response)
            }

            override fun onError(message: String) {
                view.hideProgressBar()
                view.showToast(message)
            }

            // Social sign-in results are ignored by this presenter.
            override fun onSuccessFullSocialSignIn(response: SignUpModel) {

            }
        })
    }
}
