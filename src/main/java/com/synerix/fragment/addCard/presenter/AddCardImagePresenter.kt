/*
 * Sends an optional card image part to the shared WebServices instance and passes the outcome to
 * the view. The progress bar is shown before the call. Each callback hides it before forwarding
 * the response, or before showing the error message as a toast.
 */
package com.synerix.fragment.addCard.presenter

import android.util.Log
import com.synerix.fragment.addCard.model.AddCardImageResponse
import com.synerix.fragment.addCard.view.AddCardImageView
import com.synerix.web.WebServices
import com.synerix.web.handler.AddCardImageHandler
import okhttp3.MultipartBody

class AddCardImagePresenter(var view: AddCardImageView): AddCardImagePresenterHandler {
    override fun addCardImage(image: MultipartBody.Part?) {
        Log.e("asdfdfdfdasdfa", "imgPath.toString()")
        view.showProgressBar()

        WebServices.mInstance.addCardImage(image, object : AddCardImageHandler {

            override fun onSuccess(response: AddCardImageResponse) {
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
