// Stand-in for Google Play services' LocationSettingsStates (play-services-location): the states a
// location settings request hands back in its result intent. The app only reads it, so it holds none.
package com.google.android.gms.location;

import android.content.Intent;

public class LocationSettingsStates {
    public static LocationSettingsStates fromIntent(Intent intent) {
        return intent == null ? null : new LocationSettingsStates();
    }
}
