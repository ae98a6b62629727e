/*
 * Callbacks for a card-edit screen; onSuccess receives the server's parsed update result.
 */
package com.synerix.fragment.addCard.updateCardView

import com.synerix.fragment.addCard.updateCardModel.UpdateCardModel
import com.synerix.utils.BaseView

interface UpdateCardView : BaseView{
    fun onSuccess(response: UpdateCardModel)
}
