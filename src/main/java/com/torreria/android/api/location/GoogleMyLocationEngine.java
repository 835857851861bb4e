/*
 * Feeds the platform location manager's fixes into the engine base class. Enabling picks the best
 * enabled provider for the current accuracy and registers a listener that forwards each fix and
 * status change to the engine's listeners. It then replays the provider's last known fix at once.
 * Changing the accuracy while enabled restarts the engine, so the provider is chosen again.
 */
package com.torreria.android.api.location;

import android.content.Context;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * The platform's own location (GPS and network providers) as a location engine; accuracy 1 asks
 * for coarse fixes, 2 for fine ones.
 */
public class GoogleMyLocationEngine extends AbstractLocationEngine {
    /**
     * Least time between updates asked of the provider; the distance threshold passed with it is
     * 0, so movement alone sets no limit.
     */
    private static final long MIN_TIME_MS = 1000;

    private final LocationManager mLocationManager;

    public GoogleMyLocationEngine(Context context) {
        mLocationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private final LocationListener mListener = new LocationListener() {
        public void onLocationChanged(Location location) {
            notifyLocationChanged(location);
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {
            notifyStatusChanged(status, extras);
        }

        public void onProviderEnabled(String provider) {}

        public void onProviderDisabled(String provider) {}
    };

    @Override
    protected boolean onLocationEnabled() {
        final Criteria criteria = new Criteria();
        // Accuracy 2 or higher asks for fine fixes and anything lower for coarse ones: 3 gives
        // fine, 1 or 0 gives coarse.
        criteria.setAccuracy(getAccuracy() >= 2 ? Criteria.ACCURACY_FINE : Criteria.ACCURACY_COARSE);
        // Only enabled providers are considered; with no manager or no matching provider, enabling
        // fails and the engine stays disabled.
        final String provider = mLocationManager == null ? null : mLocationManager.getBestProvider(criteria, true);
        if (provider == null) {
            return false;
        }
        try {
            // Updates arrive on the main looper, so listeners are called on the main thread
            // whichever thread enabled the engine.
            mLocationManager.requestLocationUpdates(provider, MIN_TIME_MS, 0, mListener, Looper.getMainLooper());
        } catch (SecurityException e) {
            // Without location permission the request throws; this is reported as a failed enable
            // rather than passed on.
            return false;
        }
        final Location last = mLocationManager.getLastKnownLocation(provider);
        if (last != null) {
            notifyLocationChanged(last);
        }
        return true;
    }

    @Override
    protected void onLocationDisabled() {
        mLocationManager.removeUpdates(mListener);
    }

    @Override
    protected void onAccuracyChanged(int oldAccuracy, int newAccuracy) {
        // Disabling then enabling reruns onLocationEnabled, which reads the new accuracy when it
        // picks a provider.
        if (isLocationEnabled()) {
            disableLocation();
            enableLocation();
        }
    }
}
