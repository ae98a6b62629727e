/*
 * Adds the change-password success callback to the progress and toast methods inherited from
 * BaseView.
 */
package com.synerix.actvity.changePassword.view

import com.synerix.actvity.changePassword.model.ChangePasswordModelClass
import com.synerix.utils.BaseView

interface ChangePasswordView:BaseView{
    fun onSuccess(response: ChangePasswordModelClass)

}
