/*
 * View callbacks for the forgot-password flow; progress and toast methods come from BaseView.
 */
package com.synerix.fragment.forgotPasssword.view

import com.synerix.utils.BaseView
import com.synerix.utils.CommonResponse

interface ForgotPresenterHandlerView : BaseView {

    fun onSuccessFullyForgot(response: CommonResponse)

}
