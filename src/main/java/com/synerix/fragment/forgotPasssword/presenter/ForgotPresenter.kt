/*
 * Runs the forgot-password request for a view: it shows the progress bar, passes the caller's map
 * unchanged to WebServices.mInstance.forgotPassword, and on either error or success hides the bar
 * before telling the view.
 */
package com.synerix.fragment.forgotPasssword.presenter

import com.synerix.fragment.forgotPasssword.view.ForgotPresenterHandlerView
import com.synerix.utils.CommonResponse
import com.synerix.web.WebServices
import com.synerix.web.handler.CommonHandler

import java.util.HashMap

class ForgotPresenter(var view: ForgotPresenterHandlerView) : ForgotPasswordPresenterHandler {

    override fun forgot(hashMap: HashMap<String, String>) {
        view.showProgressBar()
        WebServices.mInstance.forgotPassword(hashMap,
            object : CommonHandler {

                override fun onError(message: String) {
                    view.hideProgressBar()
                    view.showToast(message)
                }

                // The logout result is not used by this request, so nothing happens here.
                override fun onSuccessFullLogout(response: CommonResponse) {
                }

                // The response is handed to the view as is.
                override fun onSuccessFullForgot(response: CommonResponse) {
                    view.hideProgressBar()
                    view.onSuccessFullyForgot(response)
                }
            })
    }


}
