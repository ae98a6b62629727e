// Stand-in for Google Play services' FusedLocationProviderClient, backed by the platform's
// android.location.LocationManager: lastLocation is the newest last known fix of its providers (or
// null), and each update of the providers (GPS only at PRIORITY_HIGH_ACCURACY, never the passive
// one) reaches the callback as a LocationResult on the given looper, or on the calling thread's.
package com.google.android.gms.location

import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FusedLocationProviderClient internal constructor(context: Context) {
    private val manager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val listeners = HashMap<LocationCallback, LocationListener>()

    val lastLocation: Task<Location>
        get() = try {
            Tasks.forResult(manager.allProviders.mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time })
        } catch (e: SecurityException) {
            Tasks.forException(e)
        }

    fun requestLocationUpdates(request: LocationRequest?, callback: LocationCallback, looper: Looper?): Task<Void> {
        val wanted = request ?: LocationRequest()
        val listener = LocationListener { callback.onLocationResult(LocationResult.create(listOf(it))) }
        val providers = manager.allProviders.filter {
            it != LocationManager.PASSIVE_PROVIDER &&
                (it != LocationManager.GPS_PROVIDER || wanted.priority == LocationRequest.PRIORITY_HIGH_ACCURACY)
        }
        return try {
            removeLocationUpdates(callback)
            for (provider in providers) {
                manager.requestLocationUpdates(provider, wanted.interval, 0f, listener, looper ?: Looper.myLooper() ?: Looper.getMainLooper())
            }
            listeners[callback] = listener
            Tasks.forResult(null)
        } catch (e: SecurityException) {
            manager.removeUpdates(listener)
            Tasks.forException(e)
        }
    }

    fun removeLocationUpdates(callback: LocationCallback): Task<Void> {
        listeners.remove(callback)?.let { manager.removeUpdates(it) }
        return Tasks.forResult(null)
    }
}
