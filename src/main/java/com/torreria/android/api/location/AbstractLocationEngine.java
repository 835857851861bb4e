package com.torreria.android.api.location;

import android.database.Observable;
import android.location.Location;
import android.os.Bundle;

/**
 * Base of the location engines: keeps the listeners, the last fix, the accuracy and the enabled
 * state; subclasses start and stop their source in onLocationEnabled and onLocationDisabled.
 */
public abstract class AbstractLocationEngine implements LocationEngine {

    /** Extras key of a fix's zone (floor) index, when the engine knows it. */
    public static final String LOCATION_EXTRAS_ZONE_INDEX_KEY = "zone_index";

    /** The listeners of an engine, told of each fix and status change. */
    public static class LocationObservable extends Observable<LocationEngineListener> {
        public void notifyLocationChanged(Location location) {
            synchronized (mObservers) {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    mObservers.get(i).onLocationChanged(location);
                }
            }
        }

        public void notifyStatusChanged(int status, Bundle extras) {
            synchronized (mObservers) {
                for (int i = mObservers.size() - 1; i >= 0; i--) {
                    mObservers.get(i).onStatusChanged(status, extras);
                }
            }
        }
    }

    private final LocationObservable mListeners = new LocationObservable();
    private volatile Location mLastFix;
    private int mAccuracy = 2;
    private boolean mEnabled;

    public void addLocationListener(LocationEngineListener listener) {
        mListeners.registerObserver(listener);
    }

    public void removeLocationListener(LocationEngineListener listener) {
        mListeners.unregisterObserver(listener);
    }

    public Location getLastFix() {
        return mLastFix;
    }

    public int getAccuracy() {
        return mAccuracy;
    }

    public void setAccuracy(int accuracy) {
        final int old = mAccuracy;
        mAccuracy = accuracy;
        if (old != accuracy) {
            onAccuracyChanged(old, accuracy);
        }
    }

    public boolean supportsAccuracy() {
        return true;
    }

    protected void onAccuracyChanged(int oldAccuracy, int newAccuracy) {}

    public boolean enableLocation() {
        if (!mEnabled) {
            mEnabled = onLocationEnabled();
        }
        return mEnabled;
    }

    public void disableLocation() {
        if (mEnabled) {
            mEnabled = false;
            onLocationDisabled();
        }
    }

    public boolean isLocationEnabled() {
        return mEnabled;
    }

    /** Starts the engine's source; false if it can't run. */
    protected abstract boolean onLocationEnabled();

    protected abstract void onLocationDisabled();

    protected void notifyLocationChanged(Location location) {
        mLastFix = location;
        mListeners.notifyLocationChanged(location);
    }

    protected void notifyStatusChanged(int status, Bundle extras) {
        mListeners.notifyStatusChanged(status, extras);
    }
}
