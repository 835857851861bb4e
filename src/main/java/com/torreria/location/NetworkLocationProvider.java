/*
 * Fixes the base provider to Android's network provider at precision 1. The private constructor
 * leaves newInstance as the only entry point, which makes a new instance each call.
 */
package com.torreria.location;

import android.content.Context;
import android.location.LocationManager;

/** Positions from Android's network provider (coarse, precision 1). */
class NetworkLocationProvider extends AndroidLocationProvider {
    private NetworkLocationProvider(Context context) {
        super(context, LocationManager.NETWORK_PROVIDER, 1);
    }

    static NetworkLocationProvider newInstance(Context context) {
        return new NetworkLocationProvider(context);
    }
}
