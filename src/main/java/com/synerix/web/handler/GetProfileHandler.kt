/*
 * Implementers get a GetProfileModel through onSuccess, or an error message through onError.
 */
package com.synerix.web.handler

import com.synerix.fragment.profile.getProfileModel.GetProfileModel

public interface GetProfileHandler : BaseHandler {
    fun onSuccess(response: GetProfileModel)
}
