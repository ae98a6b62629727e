/*
 * Fetches one card's details through the shared WebServices instance and passes the outcome to a
 * CardDetailView. Both the success and error paths first hide the progress bar, then either hand
 * over the parsed CardDetailModel or show the error message as a toast.
 */
package com.synerix.fragment.addCard.cardDetailPresenter

import com.synerix.fragment.addCard.cardDetailsModel.CardDetailModel
import com.synerix.fragment.addCard.cardDetailsView.CardDetailView
import com.synerix.web.WebServices
import com.synerix.web.handler.CardDetailHandler

class CardDetailPresenter(val view:CardDetailView): CardDetailPrsenterHandler
{
    override fun getCard_details(card_id:String)
    {
        WebServices.mInstance.card_details(card_id,object : CardDetailHandler
        {
            override fun onSuccess(response: CardDetailModel) {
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
