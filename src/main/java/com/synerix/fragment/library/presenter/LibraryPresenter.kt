/*
 * Fetches the card list through the shared web-service instance and passes either the parsed
 * result or an error message to the view.
 */
package com.synerix.fragment.library.presenter

import com.synerix.fragment.library.model.MyCardsModelX
import com.synerix.fragment.library.view.LibraryPresenterHandlerView
import com.synerix.web.WebServices
import com.synerix.web.handler.MYCardsHandler

class LibraryPresenter(var view: LibraryPresenterHandlerView) : LibraryPresenterHandler {

    override fun getCards() {
        WebServices.mInstance.getCard(object : MYCardsHandler {
            override fun onSuccessFullyGetCards(response: MyCardsModelX) {
                // Both callbacks hide the progress bar before anything else, so the view stops
                // loading whether the request succeeds or fails.
                view.hideProgressBar()
                view.onSuccessFullyGetCards(response)
            }


            override fun onError(message: String) {
                view.hideProgressBar()
                view.showToast(message)
            }

        })
    }

}
