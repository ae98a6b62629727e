/*
 * Requests location-based cards for a latitude and longitude through the shared WebServices
 * instance and hands the outcome to the view.
 */
package com.synerix.fragment.location.presenter

import com.synerix.fragment.location.locationModel.LocationModel
import com.synerix.fragment.location.view.LocationView
import com.synerix.web.WebServices
import com.synerix.web.handler.LocationHandler

class LocationPresenter(val view: LocationView) : LocationPresenterHandler
{
    override fun get_location_base_card(lat: String, lng: String) {
        WebServices.mInstance.location_based_card(lat,lng,object : LocationHandler{
            override fun onSuccess(response: LocationModel) {
                // Both callbacks hide the progress bar first, so it is cleared however the request
                // ends.
                view.hideProgressBar()
                view.onSuccess(response)
            }

            override fun onError(message: String) {
                view.hideProgressBar()
                view.showToast(message)
            }
        })
    }
}
