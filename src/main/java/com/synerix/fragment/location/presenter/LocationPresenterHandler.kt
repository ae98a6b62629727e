/*
 * Declares the presenter call that starts a location-based card lookup.
 */
package com.synerix.fragment.location.presenter

interface LocationPresenterHandler {
    fun get_location_base_card(lat:String, lng:String)
}
