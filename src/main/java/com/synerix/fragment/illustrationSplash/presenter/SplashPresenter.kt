/*
 * Fetches basic details through WebServices.mInstance and reports back to its SplashPresenterView.
 * Either outcome first hides the progress bar. Success then passes on the SplashModel, and failure
 * shows the message as a toast. Nothing here shows the bar.
 */
package com.synerix.fragment.illustrationSplash.presenter

import com.synerix.actvity.splash.model.SplashModel
import com.synerix.fragment.illustrationSplash.view.SplashPresenterView
import com.synerix.web.WebServices
import com.synerix.web.handler.BasicDetailHandler

class SplashPresenter (var view: SplashPresenterView): SplashPresenterHandler {
    override fun basicDetail() {
        WebServices.mInstance.basicDetail(object : BasicDetailHandler {
            override fun onSuccessFullyGetBasicDetail(response: SplashModel) {
                view.hideProgressBar()
                view.onSuccessFullGetDetails(response)
            }

            override fun onError(message: String) {
                view.hideProgressBar()
                view.showToast(message)
            }
        })
    }
}
