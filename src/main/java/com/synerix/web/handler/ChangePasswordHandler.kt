/*
 * Implementers get a ChangePasswordModelClass through onSuccess, or an error message through
 * onError.
 */
package com.synerix.web.handler

import com.synerix.actvity.changePassword.model.ChangePasswordModelClass

public interface ChangePasswordHandler : BaseHandler {
    fun onSuccess(response: ChangePasswordModelClass)
}
