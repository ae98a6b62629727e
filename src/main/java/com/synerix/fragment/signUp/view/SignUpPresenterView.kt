/*
 * Contract a sign-up screen implements to receive the parsed sign-up response.
 */
package com.synerix.fragment.signUp.view

import com.synerix.fragment.signUp.model.SignUpModel
import com.synerix.utils.BaseView

interface SignUpPresenterView : BaseView {
    fun onSuccessFullySignUp(response: SignUpModel)
}
