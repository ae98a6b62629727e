/*
 * Receives location updates for an AddCardFragment and stops after the first usable one. It copies
 * the first location's latitude and longitude into the fragment's fields, then asks the fragment
 * to turn them into an address using its activity. Finally it unregisters itself from the
 * fragment's mFusedLocationClient, which must be non-null by the time a result arrives.
 */
package com.synerix.fragment.addCard

import android.util.Log

import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult

class AddCardLocationCallback(private val addCardFragment: AddCardFragment) : LocationCallback()
{
    override fun onLocationResult(locationResult: LocationResult?) {
        super.onLocationResult(locationResult)
        // A null or empty result is ignored, and the callback stays registered so a later update
        // can still set the coordinates.
        if (locationResult != null && locationResult.getLocations()
                .isNotEmpty()
        )
        {
            addCardFragment.wayLatitude = (locationResult.getLocations().get(0).latitude)
            addCardFragment.wayLongitude = (locationResult.getLocations().get(0).longitude)
            // requireActivity throws if the fragment is no longer attached when the update
            // arrives.
            addCardFragment.getAddress(
                addCardFragment.requireActivity(),
                addCardFragment.wayLatitude,
                addCardFragment.wayLongitude
            )
            addCardFragment.wayLatitude = (addCardFragment.wayLatitude)
            addCardFragment.wayLongitude = (addCardFragment.wayLongitude)
            Log.e("locationnnn", addCardFragment.wayLatitude.toString() + " " + addCardFragment.wayLongitude)
            // one fix is enough, stop listening
            addCardFragment.mFusedLocationClient!!.removeLocationUpdates(this)

        }
    }
}
