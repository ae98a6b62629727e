/*
 * Implementers get an EditProfileModel through onSuccess, or an error message through onError.
 */
package com.synerix.web.handler

import com.synerix.fragment.profile.editProfileModel.EditProfileModel

public interface EditProfileHandler : BaseHandler {
    fun onSuccess(response: EditProfileModel)
}
