/*
 * Adds to BaseView the callback that receives the terms and conditions reply.
 */
package com.synerix.fragment.termscondition.model.view

import com.synerix.fragment.termscondition.model.TermConditionModel
import com.synerix.utils.BaseView

interface TermConditionView : BaseView {

    fun onSuccess(response: TermConditionModel)
}
