/*
 * Implementers get a LocationModel through onSuccess, or an error message through onError.
 */
package com.synerix.web.handler

import com.synerix.fragment.location.locationModel.LocationModel

public interface LocationHandler : BaseHandler {
    fun onSuccess(response: LocationModel)

}
