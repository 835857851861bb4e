/*
 * Fixes the base provider to Android's GPS provider at precision 2. The private constructor leaves
 * newInstance as the only way in, and it creates a new instance on each call.
 */
package com.torreria.location;

import android.content.Context;
import android.location.LocationManager;

/** Positions from Android's GPS provider (fine, precision 2). */
class GpsLocationProvider extends AndroidLocationProvider {
    private GpsLocationProvider(Context context) {
        super(context, LocationManager.GPS_PROVIDER, 2);
    }

    static GpsLocationProvider newInstance(Context context) {
        return new GpsLocationProvider(context);
    }
}
