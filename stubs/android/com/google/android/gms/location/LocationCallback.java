// Stand-in for Google Play services' LocationCallback. Java, so that overrides may declare the
// result nullable or not, as the code's overrides do.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult locationResult) {
    }
}
