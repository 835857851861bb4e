package com.ralriren.RalriRenAndroid.data.controllers;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

/**
 * Finds the device's location for the older screens: the best fix the providers already hold, or
 * else one new fix, handed to the listener.
 */
public class LocationDataController {

    public interface LocationDataListener {
        void onGetLastBestLocation(Location location);
    }

    private final Context mContext;
    private final LocationDataListener mListener;
    private LocationListener mPendingListener;

    public LocationDataController(Context context, LocationDataListener listener) {
        mContext = context.getApplicationContext();
        mListener = listener;
    }

    /**
     * Returns the most accurate stored fix no older than maxTime ms and within minDistance metres;
     * when there is none, asks the first enabled provider for one fix and hands it (or null, when
     * no provider can give one) to the listener.
     */
    @SuppressLint("MissingPermission")
    public Location getLastBestLocation(int minDistance, long maxTime) {
        LocationManager manager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        long now = System.currentTimeMillis();
        try {
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null && now - location.getTime() <= maxTime && location.getAccuracy() <= minDistance
                    && (best == null || location.getAccuracy() < best.getAccuracy())) {
                    best = location;
                }
            }
            if (best == null) {
                requestSingleFix(manager);
            }
        } catch (SecurityException e) {
            mListener.onGetLastBestLocation(null);
        }
        return best;
    }

    @SuppressLint("MissingPermission")
    private void requestSingleFix(final LocationManager manager) {
        String provider = manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) ? LocationManager.NETWORK_PROVIDER
            : manager.isProviderEnabled(LocationManager.GPS_PROVIDER) ? LocationManager.GPS_PROVIDER : null;
        if (provider == null) {
            mListener.onGetLastBestLocation(null);
            return;
        }
        if (mPendingListener != null) {
            return;
        }
        mPendingListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                manager.removeUpdates(this);
                mPendingListener = null;
                mListener.onGetLastBestLocation(location);
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        manager.requestLocationUpdates(provider, 0, 0, mPendingListener, Looper.getMainLooper());
    }
}
