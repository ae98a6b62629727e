/*
 * The view callbacks for profile editing, adding a success hook to BaseView.
 */
package com.synerix.fragment.profile.editProfileView

import com.synerix.fragment.profile.editProfileModel.EditProfileModel
import com.synerix.utils.BaseView

interface EditProfileView : BaseView {
    fun onSuccess(response: EditProfileModel)

}
