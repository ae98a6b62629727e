/*
 * Extends BaseView with a callback that receives the fetched cards model.
 */
package com.synerix.fragment.library.view

import com.synerix.fragment.library.model.MyCardsModelX
import com.synerix.utils.BaseView

interface LibraryPresenterHandlerView:BaseView {
    fun onSuccessFullyGetCards(response: MyCardsModelX)
}
