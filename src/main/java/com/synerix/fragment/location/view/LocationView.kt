/*
 * View contract for the location screen: BaseView members plus delivery of a successful response.
 */
package com.synerix.fragment.location.view

import com.synerix.fragment.location.locationModel.LocationModel
import com.synerix.utils.BaseView

interface LocationView: BaseView {
    fun onSuccess(response: LocationModel)
}
