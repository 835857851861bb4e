/*
 * Adapts Android's LocationManager to the SDK's provider base. Enabling registers one
 * LocationListener for the provider named by getName. Each Android update is wrapped in a
 * PILocation and passed to notifyLocationChanged, and status changes are forwarded unchanged.
 * Disabling removes that same listener. Subclasses only pick the provider name and precision.
 */
package com.torreria.location;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import com.torreria.maps.PILocation;
import com.torreria.net.requestor.PIError;

/**
 * A provider over one of Android's location providers (GPS or network); the base of
 * GpsLocationProvider and NetworkLocationProvider.
 */
abstract class AndroidLocationProvider extends AbstractLocationProvider {
    /**
     * Minimum interval between requested updates, in milliseconds. The minimum distance passed
     * alongside it is 0, so updates are not filtered by movement.
     */
    private static final long MIN_TIME = 1000;

    private final LocationManager mLocationManager;

    private final LocationListener mListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            notifyLocationChanged(new PILocation(location));
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            notifyStatusChanged(status, extras);
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    AndroidLocationProvider(Context context, String name, int precision) {
        super(name);
        // Uses the application context, so the service lookup does not depend on the caller's
        // context.
        mLocationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
        setPrecision(precision);
    }

    @SuppressLint("MissingPermission")
    @Override
    protected boolean onLocationEnabled() {
        try {
            // Callbacks arrive on the main looper whatever thread enables location. A missing
            // permission (SecurityException) or an unknown provider name
            // (IllegalArgumentException) makes enabling return false instead of throwing.
            mLocationManager.requestLocationUpdates(getName(), MIN_TIME, 0, mListener, Looper.getMainLooper());
            return true;
        } catch (SecurityException | IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    protected void onLocationDisabled() {
        mLocationManager.removeUpdates(mListener);
    }

    @Override
    public boolean supportsPrecision() {
        // Precision is fixed at construction by the subclass and cannot be changed.
        return false;
    }

    @SuppressLint("MissingPermission")
    @Override
    public PILocation getLastKnownLocation() {
        try {
            final Location location = mLocationManager.getLastKnownLocation(getName());
            // Gives null when Android has no fix yet, and also when the lookup fails for either of
            // the two reasons caught below.
            return location != null ? new PILocation(location) : null;
        } catch (SecurityException | IllegalArgumentException e) {
            return null;
        }
    }

    @Override
    public boolean isRequiredHardwareEnabled() throws PIError {
        // Reports whether the user has this provider switched on in the system settings.
        return mLocationManager.isProviderEnabled(getName());
    }
}
