/*
 * Sends the search term to the shared web service and passes the outcome to the view. The progress
 * bar is hidden first on either path; then success delivers the parsed model to view.onSuccess,
 * and an error shows its message as a toast.
 */
package com.synerix.fragment.library.syneRixPresenter

import com.synerix.fragment.library.syneRixModel.SpearCradModel
import com.synerix.fragment.library.syneRixView.SyneRixView
import com.synerix.web.WebServices
import com.synerix.web.handler.SyneRixHandler

class SyneRixPresenter(var view: SyneRixView) : SyneRixPresenterHandler {
    override fun getSyneRix(search_term: String) {
        WebServices.mInstance.spear_card(search_term, object : SyneRixHandler {
            override fun onSuccess(response: SpearCradModel) {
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
