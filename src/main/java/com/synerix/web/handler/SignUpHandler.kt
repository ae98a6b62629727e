/*
 * Both success callbacks take a SignUpModel, so plain and social sign-in results share one type.
 */
package com.synerix.web.handler

import com.synerix.fragment.signUp.model.SignUpModel

public interface SignUpHandler : BaseHandler {
    fun oNSuccessFullySignUp(response: SignUpModel)
    fun onSuccessFullSocialSignIn(response: SignUpModel)
}
