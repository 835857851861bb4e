package com.torreria.android.api.location;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.os.SystemClock;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.util.HashSet;

/**
 * The main "location manager" object that interacts with clients.
 * This is basically a wrapper around a LocationEngine that piggy-backs its
 * lifecycle to client subscription, and specializes it for proximity-alert
 * subscription.
 * <p>
 * Upon first call to add a LocationEngineListener or a VenueProximityListener, 
 * a backgrounded service is spun up to manage the position engine. When all
 * listeners are gone, the service is released.
 * </p>
 * <h2>Proximity Alerts</h2>
 * <p>
 * Proximity listeners get asynchronous notification via
 * {@link VenueProximityListener} when the proximity state changes, and when
 * the near-venue state is entered or exited. A listener added while the
 * near-venue state is already entered is immediately told about the last
 * known proximity.
 * </p>
 * <p>
 * For convenience, you may inquire about our current proximity state; see
 * {@link #getLastKnownProximity()} and {@link #isInVenueContext()}.
 * </p>
 */
public class VenueLocationManager {
    public enum VenueProximityState {
        /** No proximity to any venue known. */
        IDLE,
        /** Outside of a venue. */
        OUT_OF_VENUE,
        /** Near a venue. */
        NEAR_VENUE,
        /** Confirmation in venue. */
        IN_VENUE_CONFIRMED;
    }
    
    /**
     * Trivial container class for the raw VenueProximityState, together with
     * the UUID of the venue it applies to and the uptime at which it was
     * created.
     */
    public static class VenueProximityInfo {
        private VenueProximityState state;
        private long uptimeMillis;
        private String venueUuid;
        
        VenueProximityInfo(VenueProximityState theState, String operativeVenue){
            state = theState;
            uptimeMillis = SystemClock.uptimeMillis();
            venueUuid = operativeVenue;
        }
        
        public VenueProximityState getState() {
            return state;
        }
        
        public long getTimestamp() {
            return uptimeMillis;
        }
        
        public String getVenueUuid() {
            return venueUuid;
        }
        
        @Override
        public String toString() {
            return "{state=" + state + "; time=" + uptimeMillis + "; venue="
                    + venueUuid + "}";
        }
    }

    /**
     * Listener interface for people listening on venue-proximity events.
     * This is similar to LocationEngineListener in structure.
     */
    public static interface VenueProximityListener {
        /**
         * Called when the near-venue state is entered.
         * @param evt the last known proximity
         */
        void onEntered(VenueProximityInfo evt);
        /**
         * Called when the near-venue state is left.
         * @param evt the last known proximity
         */
        void onExit(VenueProximityInfo evt);
        /**
         * Called on every proximity state change.
         * @param evt the new proximity
         */
        void onStateChange(VenueProximityInfo evt);
    }
    
    private static final String TAG = VenueLocationManager.class.getSimpleName();
    /**
     * Process-wide singleton. Listener sets and the last proximity info live as long as the
     * process, not as long as the service.
     */
    private static VenueLocationManager sInstance; 
   
    private LocationEngine mEngine;
    private boolean mServiceRequested;
    private long mServiceRequestedTime;
    final HashSet<LocationEngineListener> mLocationListeners = new HashSet<LocationEngineListener>();
    final HashSet<VenueProximityListener> mProximityAlerts = new HashSet<VenueProximityListener>();
    /**
     * Held weakly, so getContext() can return null once the context is collected. Every service
     * start, stop and engine creation passes that value on.
     */
    private final WeakReference<Context> mContext;
    
    private VenueProximityInfo mLastProximityInfo;
    private boolean mLastProximityEntered;
    
    // 2 hours before we should consider ourselves "out"
    private static final long IN_VENUE_CONTEXT_MAX_AGE = 7200000;
    
    /**
     * Lazily creates one shared instance holding the application context, so later calls ignore
     * their argument. The null check is unsynchronized, so the first call is expected on one
     * thread.
     */
    public static VenueLocationManager getInstance(Context ctx) {
        if(sInstance == null) {
            sInstance = new VenueLocationManager(ctx.getApplicationContext()); 
        }
        return sInstance;
    }
    
    private VenueLocationManager(Context theCtx) {
        mContext = new WeakReference<Context>(theCtx);
    }
    
    private Context getContext() {
        return mContext.get();
    }
    
    /**
     * Creates the wrapper once and shares the service's static engine. Enabling through this
     * wrapper starts the service without the caller adding a listener.
     */
    public LocationEngine getEngine() {
        if(mEngine == null) {
            // in addition to filtering for micropositioned locations, we add support
            // for "listener-less" enableLocation() so that the service is started
            // when clients call things as usual.
            mEngine = new MicropositioningLocationEngineFilter(VenueLocationManagerService.getEngine(getContext()));
        }
        return mEngine;
    }
    
    private static String objectToString(Object o) {
        return o.getClass().getName() + "@" + Integer.toHexString(o.hashCode());
    }
    
    public void dump() {
        Log.d(TAG, "State of " + VenueLocationManager.class.getName() + ":");
        Log.d(TAG, "  mServiceRequested=" + mServiceRequested);
        if (mServiceRequested) {
            long elapsed = SystemClock.uptimeMillis() - mServiceRequestedTime;
            Log.d(TAG, "    (active for " + elapsed + " ms)");
        }
        Log.d(TAG, "  mLastProximityInfo=" + mLastProximityInfo);
        Log.d(TAG, "  mLocationListeners:");
        for (LocationEngineListener l : mLocationListeners) {
            Log.d(TAG, "    " + objectToString(l));
        }
        Log.d(TAG, "  mProximityAlerts:");
        for (VenueProximityListener l : mProximityAlerts) {
            Log.d(TAG, "    " + objectToString(l));
        }
    }
    
    /**
     * Acquires the service once on the first listener of either kind. mServiceRequested keeps a
     * second add from sending another acquire.
     */
    private void startServiceIfNecessary() {
        if (!mServiceRequested) {
            if (!mLocationListeners.isEmpty() || !mProximityAlerts.isEmpty()) {
                VenueLocationManagerService.acquire(getContext());
                mServiceRequested = true;
                mServiceRequestedTime = SystemClock.uptimeMillis();
            }
        }
    }
    
    /**
     * Releases only when both listener sets are empty. The service then stops after its delay
     * unless a new acquire arrives first.
     */
    private void stopServiceIfNecessary() {
        if (mServiceRequested) {
            if (mLocationListeners.isEmpty() && mProximityAlerts.isEmpty()) {
                VenueLocationManagerService.release(getContext());
                mServiceRequested = false;
                mServiceRequestedTime = 0;
            }
        }        
    }
    
    void dispatchLocationChanged(Location location) {
        for (LocationEngineListener l : mLocationListeners) {
            l.onLocationChanged(location);
        }
    }
    
    void dispatchStatusChanged(int status, Bundle extras) {
        for (LocationEngineListener l : mLocationListeners) {
            l.onStatusChanged(status, extras);
        }
    }
    
    /**
     * Listeners are notified before mLastProximityInfo is updated. During onStateChange,
     * getLastKnownProximity() still returns the previous info.
     */
    void dispatchProximityChange(VenueProximityInfo info) {
        for (VenueProximityListener l : mProximityAlerts) {
            l.onStateChange(info);
        }
        mLastProximityInfo = info;
    }
    
    /**
     * Entered and exited events carry mLastProximityInfo. The change that caused the transition is
     * dispatched first, so this is the new info.
     */
    void dispatchProximityEntered() {
        mLastProximityEntered = true;
        for (VenueProximityListener l : new HashSet<VenueProximityListener>(mProximityAlerts)) {
            l.onEntered(mLastProximityInfo);
        }        
    }

    void dispatchProximityExited() {
        mLastProximityEntered = false;
        for (VenueProximityListener l : new HashSet<VenueProximityListener>(mProximityAlerts)) {
            l.onExit(mLastProximityInfo);
        }        
    }

    public void addLocationListener(LocationEngineListener listener) {
        mLocationListeners.add(listener);
        startServiceIfNecessary();
    }
    
    public void removeLocationListener(LocationEngineListener listener) {
        mLocationListeners.remove(listener);
        stopServiceIfNecessary();
    }

    /**
     * A listener added while near a venue is first sent the stored info as a state change and then
     * as an entered event. It is put in the set only afterwards, so it gets no duplicate from this
     * path.
     */
    public void addProximityAlert(VenueProximityListener listener) {
        if (mLastProximityEntered) {
            VenueProximityInfo evt = getLastKnownProximity();
            listener.onStateChange(evt);
            listener.onEntered(evt);
        }
        // A HashSet, so adding the same listener twice keeps one entry and a single remove drops
        // it.
        mProximityAlerts.add(listener);
        startServiceIfNecessary();
    }
    
    public void removeProximityAlert(VenueProximityListener listener) {
        mProximityAlerts.remove(listener);
        stopServiceIfNecessary();
    }
    
    /**
     * Gets the last known proximity information.  It is possible to get null
     * if none has been fired since the VenueLocationManager has been
     * instantiated.
     * @return null if none yet fired
     */
    public VenueProximityInfo getLastKnownProximity() {
        return mLastProximityInfo;
    }
    
    /**
     * Same as {@link #getLastKnownProximity()} but only returns it if it is
     * younger than {@link #IN_VENUE_CONTEXT_MAX_AGE} and its state is
     * {@link VenueProximityState#NEAR_VENUE} or
     * {@link VenueProximityState#IN_VENUE_CONFIRMED}.
     * @return the last known proximity if in venue context, otherwise null
     */
    public VenueProximityInfo isInVenueContext() {
        VenueProximityInfo ui = getLastKnownProximity();
        // Uptime does not advance in deep sleep. For example, info from 1 hour of awake time plus
        // 3 hours asleep still counts as younger than 2 hours.
        if(ui != null && 
                (SystemClock.uptimeMillis() - ui.getTimestamp() < IN_VENUE_CONTEXT_MAX_AGE)) {
            // IDLE and OUT_OF_VENUE fall through to the null return.
            switch(ui.getState()) {
                case IN_VENUE_CONFIRMED:
                case NEAR_VENUE:
                    return ui;
            }
        }
        return null;
    }
    
    /**
     * Same as {@link #isInVenueContext()} but also takes a venue into consideration.
     * If {@link VenueProximityInfo#getVenueUuid()} != venueInQuestion, returns null.
     * @param venueInQuestion UUID of the venue to check
     * @return the last known proximity if in context of the given venue, otherwise null
     */
    public VenueProximityInfo isInVenueContext(String venueInQuestion) {
        VenueProximityInfo ret = null;
        VenueProximityInfo ui = isInVenueContext();
        if(ui != null) {
            // Calling equals on the argument means a null venueInQuestion throws once an
            // in-context info exists. A null stored UUID never matches.
            if(venueInQuestion.equals(ui.getVenueUuid())) {
                ret = ui;
            }
        }
        return ret;
    }
    
    /**
     * A wrapper around the location engine that passes on only
     * micropositioned locations.  Enabling it registers a dummy listener
     * so that the service gets started, disabling it the last time
     * removes that listener again.
     */
    private class MicropositioningLocationEngineFilter extends LocationEngineFilter {
        /**
         * Counts nested enables so the dummy listener is added on the first enable and removed
         * only when the matching last disable arrives.
         */
        private int mEnableCounter = 0;
        private final LocationEngineListener mDummyListener = new LocationEngineListener() {
            @Override
            public void onStatusChanged(int status, Bundle extras) {
                // Noop
            }

            @Override
            public void onLocationChanged(Location location) {
                // Noop
            }
        };

        public MicropositioningLocationEngineFilter(LocationEngine delegate) {
            super(delegate);
        }

        @Override
        public boolean enableLocation() {
            if (mEnableCounter == 0) {
                addLocationListener(mDummyListener);
            }
            ++mEnableCounter;
            return true;
        }

        @Override
        public void disableLocation() {
            // The guard keeps extra disables from driving the counter below zero.
            if (mEnableCounter > 0 && --mEnableCounter == 0) {
                removeLocationListener(mDummyListener);
            }
        }

        @Override
        public void onLocationChanged(Location location) {
            // Locations whose provider is not the micropositioning one are dropped. Status changes
            // always pass through.
            if (VenueLocationManagerService.isLocationMicropositioned(location)) {
                notifyLocationChanged(location);
            }
        }

        @Override
        public void onStatusChanged(int status, Bundle extras) {
            notifyStatusChanged(status, extras);
        }
    };

}
