/*
 * Result callbacks for favorite and delete requests; showProgressBar, hideProgressBar and
 * showToast, which the presenter also calls, come from BaseView.
 */
package com.synerix.fragment.myCards.addFavView

import com.synerix.fragment.myCards.addFavModel.FavCardModel
import com.synerix.utils.BaseView

interface FavCardView : BaseView {

    fun onSuccess(response: FavCardModel)
    fun onSuccessDeleteCard(response: FavCardModel)


}
