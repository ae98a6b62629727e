/*
 * Callbacks a sign-in screen receives for plain and social login results.
 */
package com.synerix.fragment.signin.view

import com.synerix.fragment.signUp.model.SignUpModel
import com.synerix.utils.BaseView

interface signInPreseneterView : BaseView {

    fun onSuccessFullySignIn(response: SignUpModel)

    fun onSuccessFullySocialLogin(response: SignUpModel)
}
