/*
 * Adds a callback for the search presenter's successful result to BaseView.
 */
package com.synerix.fragment.library.syneRixView

import com.synerix.fragment.library.syneRixModel.SpearCradModel
import com.synerix.utils.BaseView

interface SyneRixView : BaseView{
    fun onSuccess(response: SpearCradModel)
}
