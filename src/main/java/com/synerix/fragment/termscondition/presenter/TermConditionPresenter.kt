/*
 * Runs the terms and conditions request for one view: the view is put into its loading state,
 * WebServices.mInstance makes the call, and whichever callback fires first hides the progress and
 * then hands over the model or the error text.
 */
package com.synerix.fragment.termscondition.presenter

import com.synerix.fragment.termscondition.model.TermConditionModel
import com.synerix.fragment.termscondition.model.view.TermConditionView
import com.synerix.web.WebServices
import com.synerix.web.handler.TermConditionHandler

class TermConditionPresenter(var view: TermConditionView) : TermConditionPresenterHandler {

    override fun get_term_condition() {
        // Progress is shown before the request starts, so both callbacks below can hide it.
        view.showProgressBar()
        WebServices.mInstance.term_condition(object : TermConditionHandler {
            override fun onSuccess(response: TermConditionModel) {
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
