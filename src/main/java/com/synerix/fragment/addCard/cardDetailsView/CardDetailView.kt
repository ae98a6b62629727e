/*
 * Contract a view implements, extending BaseView, to receive a loaded CardDetailModel.
 */
package com.synerix.fragment.addCard.cardDetailsView

import com.synerix.fragment.addCard.cardDetailsModel.CardDetailModel
import com.synerix.utils.BaseView

interface CardDetailView:BaseView {

fun onSuccess(response:CardDetailModel)


}
