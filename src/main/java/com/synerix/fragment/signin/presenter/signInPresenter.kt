/*
 * Runs the email and social sign-in requests through the shared WebServices instance and passes
 * each outcome back to the view. Both requests take a map of string fields and reply through a
 * SignUpHandler. The handler has three callbacks, and each request acts on only one of the two
 * success callbacks. Any error hides the progress dialog and shows the server's message as a
 * toast.
 */
package com.synerix.fragment.signin.presenter

import com.synerix.fragment.signUp.model.SignUpModel
import com.synerix.fragment.signin.view.signInPreseneterView
import com.synerix.web.WebServices
import com.synerix.web.handler.SignUpHandler

import java.util.HashMap

class signInPresenter(var view: signInPreseneterView) : signInPresenterHandler {


    override fun signIn(hashMap: HashMap<String, String>) {
        view.showProgressBar()
        WebServices.mInstance.login(hashMap, object : SignUpHandler {
            // Plain login answers through oNSuccessFullySignUp, so this callback does nothing
            // here.
            override fun onSuccessFullSocialSignIn(response: SignUpModel) {

            }

            // The progress dialog opened in signIn is closed before the view gets the response.
            override fun oNSuccessFullySignUp(response: SignUpModel) {
                view.hideProgressBar()
                view.onSuccessFullySignIn(response)
            }

            override fun onError(message: String) {
                view.hideProgressBar()
                view.showToast(message)

            }

        })
    }

    /**
     * Unlike signIn, this method does not open the progress dialog before the request.
     */
    override fun onSuccessFullySocialLogin(hashMap: HashMap<String, String>) {
        WebServices.mInstance.loginSocial(hashMap, object : SignUpHandler {
            override fun onSuccessFullSocialSignIn(response: SignUpModel) {
                view.hideProgressBar()
                view.onSuccessFullySocialLogin(response)
            }

            // Social login answers only through onSuccessFullSocialSignIn, so this callback does
            // nothing here.
            override fun oNSuccessFullySignUp(response: SignUpModel) {

            }

            override fun onError(message: String) {
                view.hideProgressBar()
                view.showToast(message)

            }


        } )

    }
}
