// Stand-in for Google Play services' LocationServices (play-services-location). Fused location is a
// service of the device's Play services, which this app's host (Robolectric) does not have; this
// stand-in answers from the device's own LocationManager instead.
package com.google.android.gms.location;

import android.content.Context;

public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Context context) {
        return new FusedLocationProviderClient(context);
    }
}
