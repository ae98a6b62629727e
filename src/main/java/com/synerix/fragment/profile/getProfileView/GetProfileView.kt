/*
 * The callback a profile screen implements to receive a loaded profile; progress and toast calls
 * come from BaseView.
 */
package com.synerix.fragment.profile.getProfileView

import com.synerix.fragment.profile.getProfileModel.GetProfileModel
import com.synerix.utils.BaseView

interface GetProfileView : BaseView {
    fun onSuccess(response: GetProfileModel)
}
