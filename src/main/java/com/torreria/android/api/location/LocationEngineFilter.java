/*
 * Base class for engines that take fixes from another engine, change them, and pass them on.
 * Constructing the filter subscribes it to the source engine through a weak reference. Subclasses
 * handle the source's callbacks and publish results through notifyLocationChanged and
 * notifyStatusChanged. Those calls record the last fix and forward it to this filter's own
 * listeners.
 */
package com.torreria.android.api.location;

import android.location.Location;
import android.os.Bundle;

import java.lang.ref.WeakReference;

public abstract class LocationEngineFilter extends LocationEngineWrapper
        implements LocationEngineListener {
    private final AbstractLocationEngine.LocationObservable mListeners = new AbstractLocationEngine.LocationObservable();
    private Location mLastFix;
    private final LocationEngine mEngine;
    /**
     * The source engine holds only this weak proxy, so registering with it does not keep the
     * filter from being garbage collected.
     */
    private final WeakLocationEngineListener mWeakListener;

    public LocationEngineFilter(LocationEngine engine) {
        super(engine);
        mEngine = engine;
        mWeakListener = new WeakLocationEngineListener(this);
        engine.addLocationListener(mWeakListener);
    }

    @Override
    protected void finalize() throws Throwable {
        try {
            mEngine.removeLocationListener(mWeakListener);
        } finally {
            super.finalize();
        }
    }

    public Location getLastFix() {
        return mLastFix;
    }

    public void addLocationListener(LocationEngineListener listener) {
        mListeners.registerObserver(listener);
    }

    public void removeLocationListener(LocationEngineListener listener) {
        mListeners.unregisterObserver(listener);
    }

    protected void notifyLocationChanged(Location location) {
        // The stored fix is what getLastFix returns. This differs from the wrapper, which reports
        // the source engine's fix.
        mLastFix = location;
        mListeners.notifyLocationChanged(location);
    }

    protected void notifyStatusChanged(int status, Bundle extras) {
        mListeners.notifyStatusChanged(status, extras);
    }

    private static class WeakLocationEngineListener implements LocationEngineListener {
        private final WeakReference<LocationEngineListener> mOuter;

        public WeakLocationEngineListener(LocationEngineListener outer) {
            mOuter = new WeakReference<LocationEngineListener>(outer);
        }

        public void onLocationChanged(Location location) {
            // Once the filter has been collected, events are ignored.
            final LocationEngineListener listener = mOuter.get();
            if (listener != null) {
                listener.onLocationChanged(location);
            }
        }

        public void onStatusChanged(int status, Bundle extras) {
            final LocationEngineListener listener = mOuter.get();
            if (listener != null) {
                listener.onStatusChanged(status, extras);
            }
        }
    }
}
