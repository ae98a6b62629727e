/*
 * Drives a settings screen through three web calls: each method shows the progress bar, hands the
 * caller's map unchanged to a WebServices method, and in the callback hides the bar before passing
 * the response to the view or showing the error text as a toast. The two frequency methods differ
 * only in which WebServices call they make. Only the view is held as state, and no request is
 * tracked or cancelled.
 */
package com.synerix.actvity.setting.presenter

import com.synerix.actvity.setting.model.ReminderFrequencyResponse
import com.synerix.actvity.setting.view.SetFrequencyView
import com.synerix.utils.CommonResponse
import com.synerix.web.WebServices
import com.synerix.web.handler.ChangeReminderFrequencyHandler
import com.synerix.web.handler.SubscriptionHandlerSetting

import java.util.HashMap

/**
 * The callbacks read this property when they fire, so if the view is replaced they report to the
 * new view.
 */
class SetFrequencyPresenter(var view: SetFrequencyView) : SetFrequencyPresenterHandler {
    override fun changeFrequency(hashMap: HashMap<String, String>) {
        view.showProgressBar()
        WebServices.mInstance.changeReminderFrequency(hashMap, object :
            ChangeReminderFrequencyHandler {


            override fun onSuccessChangeRemindreFrequency(response: ReminderFrequencyResponse) {
                view.hideProgressBar();
                view.onSuccessChangeFrequency(response);
            }

            override fun onError(message: String) {
                view.hideProgressBar();
                view.showToast(message)
            }

        })
    }

    /**
     * Success goes to the same onSuccessChangeFrequency as changeFrequency, so the view cannot
     * tell which of the two calls finished.
     */
    override fun changeFrequency_for_setting(hashMap: HashMap<String, String>) {
        view.showProgressBar()
        WebServices.mInstance.changeReminderFrequency_for_setting(hashMap, object :
            ChangeReminderFrequencyHandler {


            override fun onSuccessChangeRemindreFrequency(response: ReminderFrequencyResponse) {
                view.hideProgressBar();
                view.onSuccessChangeFrequency(response);
            }

            override fun onError(message: String) {
                view.hideProgressBar();
                view.showToast(message)
            }

        })


    }

    /**
     * Unlike the frequency calls, success here delivers a CommonResponse through onSuccessfulSub.
     */
    override fun subscriptionBuy(hashMap: HashMap<String, String>) {
        view.showProgressBar();

        WebServices.mInstance.subscriptionSetting(hashMap, object :
            SubscriptionHandlerSetting {
            override fun onSuccessfulSubscriptionSetting(commonResponse: CommonResponse) {
                view.hideProgressBar();

                view.onSuccessfulSub(commonResponse)
            }

            override fun onError(message: String) {
                view.hideProgressBar();

                view.showToast(message)
            }
        })
    }
}
