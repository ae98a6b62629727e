/*
 * Sends favorite and delete card requests through the shared WebServices instance and passes each
 * outcome to the view. Both methods show the progress bar before the request and hide it in either
 * callback. On success, the FavCardModel response goes to the view's matching success method. On
 * error, the message goes to showToast.
 */
package com.synerix.fragment.myCards.addFavPresenter

import com.synerix.fragment.myCards.addFavModel.FavCardModel
import com.synerix.fragment.myCards.addFavView.FavCardView
import com.synerix.web.WebServices
import com.synerix.web.handler.CardFavHandler
import com.synerix.web.handler.DeleteCardHandler
import java.util.HashMap

class FavCardPrsenter(var view: FavCardView):FavCardPrsenterHandler {


    override fun add_fav_card(hashMap: HashMap<String, String>) {
        this.view.showProgressBar()
        // mInstance must already be set before this call, or the !! throws before the progress bar
        // is hidden.
        WebServices.mInstance!!.addToFavorite(hashMap, object :CardFavHandler{
            override fun onSuccess(response: FavCardModel) {
                this@FavCardPrsenter.view.hideProgressBar()
                this@FavCardPrsenter.view.onSuccess(response)
            }

            override fun onError(message: String) {
                this@FavCardPrsenter.view.hideProgressBar()
                this@FavCardPrsenter.view.showToast(message)
            }


        })
    }

    override fun delete_card(hashMap: HashMap<String, String>) {
        this.view.showProgressBar()
        WebServices.mInstance!!.delete_card(hashMap, object : DeleteCardHandler{
            // Delete results go to onSuccessDeleteCard so that the view can tell them apart from
            // favorite results, which share the same FavCardModel type.
            override fun onSuccessDeleteCard(response: FavCardModel) {
               this@FavCardPrsenter.view.hideProgressBar()
                this@FavCardPrsenter.view.onSuccessDeleteCard(response)
            }

            override fun onError(message: String) {
                this@FavCardPrsenter.view.hideProgressBar()
                this@FavCardPrsenter.view.showToast(message)
            }


        })
    }
}
