/*
 * Supplies the shared listener registry, enabled flag and precision value for location providers.
 * Subclasses implement only onLocationEnabled and onLocationDisabled and push updates through
 * notifyLocationChanged and notifyStatusChanged. Listeners live in an Android Observable subclass
 * that never holds duplicates. enableLocation asks the subclass only while disabled and caches its
 * answer, and disableLocation calls back only when location was enabled. Precision starts at 1 and
 * is compared against a criteria object.
 */
package com.torreria.location;

import android.database.Observable;
import android.os.Bundle;

import com.torreria.maps.PILocation;

abstract class AbstractLocationProvider implements PILocationProvider<PILocationListenerInternal> {

    private static final String TAG = AbstractLocationProvider.class.getSimpleName();

    private final LocationObservable mListeners = new LocationObservable();

    private final String mName;

    private boolean mLocationEnabled;

    private int mPrecision = 1;

    AbstractLocationProvider(String name) {
        mName = name;
    }

    @Override
    public void addLocationListener(PILocationListenerInternal listener) {
        // Observable.registerObserver throws IllegalStateException for an observer that is already
        // registered, so this check makes a repeated add a no-op.
        if (!mListeners.isRegistered(listener)) {
            mListeners.registerObserver(listener);
        }
    }

    @Override
    public void disableLocation() {
        if (mLocationEnabled) {
            mLocationEnabled = false;
            onLocationDisabled();
        }
    }

    @Override
    public boolean enableLocation() {
        if (!mLocationEnabled) {
            // If the subclass reports failure the flag stays false, so a later call retries
            // onLocationEnabled; once it is true, repeat calls skip the callback.
            mLocationEnabled = onLocationEnabled();
        }
        return mLocationEnabled;
    }

    @Override
    public String getName() {
        return mName;
    }

    @Override
    public int getPrecision() {
        return mPrecision;
    }

    @Override
    public boolean hasLocationListeners() {
        return mListeners.observerCount() > 0;
    }

    @Override
    public boolean isLocationEnabled() {
        return mLocationEnabled;
    }

    @Override
    public boolean meetsCriteria(PICriteria criteria) {
        // A provider qualifies when the requested precision is at least its own; e.g. criteria 3
        // against precision 1 passes, and criteria 0 fails.
        return criteria.getPrecision() >= mPrecision;
    }

    @Override
    public void removeAllLocationListeners() {
        mListeners.unregisterAll();
    }

    @Override
    public void removeLocationListener(PILocationListenerInternal listener) {
        // unregisterObserver throws IllegalStateException for an unknown observer, hence the
        // membership check.
        if (mListeners.isRegistered(listener)) {
            mListeners.unregisterObserver(listener);
        }
    }

    @Override
    public void setPrecision(int precision) {
        mPrecision = precision;
    }

    /**
     * Method invoked when location is disabled.
     */
    protected abstract void onLocationDisabled();

    /**
     * Method invoked when location is enabled. Implementations should return <code>true</code> if the listener can
     * be notified of location changes or <code>false</code> otherwise.
     * @return <code>true</code> if the location can be enabled, <code>false</code> otherwise.
     */
    protected abstract boolean onLocationEnabled();

    protected final void notifyLocationChanged(PILocation location) {
        mListeners.notifyLocationChanged(location);
    }

    protected final void notifyStatusChanged(int status, Bundle extras) {
        mListeners.notifyStatusChanged(status, extras);
    }

    static class LocationObservable extends Observable<PILocationListenerInternal> {

        boolean isRegistered(PILocationListenerInternal listener) {
            // mObservers is the list inherited from Observable; membership is decided with equals.
            return mObservers.contains(listener);
        }

        void notifyLocationChanged(PILocation location) {
            for (PILocationListenerInternal internalListeners : mObservers) {
                internalListeners.onLocationChanged(location);
            }
        }

        void notifyStatusChanged(int status, Bundle extras) {
            for (PILocationListenerInternal internalListeners : mObservers) {
                internalListeners.onStatusChanged(status, extras);
            }
        }

        int observerCount() {
            return mObservers.size();
        }

    }

}
