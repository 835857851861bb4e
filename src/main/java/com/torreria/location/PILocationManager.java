/*
 * Singleton that coordinates location providers with venue proximity. It keeps a registry of named
 * providers and a set of enabled names, and wraps the enabled ones in one composite provider,
 * optionally dampened. It switches between coarse providers (precision below 4) and indoor
 * providers (precision exactly 4) as a venue proximity manager reports nearing, entering or
 * leaving a venue. Locations queued through addToLocationQueue pass a dispatch controller to
 * dispatchLocationChanged, which stamps the provider name, notifies listeners, tracks the newest
 * location and zone, and feeds product microfence monitoring once venue data has loaded. Callers
 * configure it with the fluent setters and then call start, which builds and enables providers and
 * acquires a background service while listeners exist; stop releases that service.
 */
package com.torreria.location;

import android.annotation.TargetApi;
import android.app.PendingIntent;
import android.content.Context;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.torreria.PIContext;
import com.torreria.PIMapsAccessor;
import com.torreria.feeds.VenueEntity;
import com.torreria.location.geofence.MicrofenceManager;
import com.torreria.location.geofence.MicrofenceRequest;
import com.torreria.location.geofence.MicrofenceVenueLoader;
import com.torreria.location.geofence.VenueProximityInfo;
import com.torreria.location.geofence.VenueProximityListener;
import com.torreria.location.geofence.VenueProximityState;
import com.torreria.maps.PILocation;
import com.torreria.maps.Venue;
import com.torreria.maps.Zone;
import com.torreria.net.requestor.PIError;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.Vector;

/**
 * Encapsulates methods and APIs related to acquiring location and looking up 
 * real-world vicinity.
 */
public class PILocationManager {
    private static final String TAG = "PILocationManager";
    private static final String LOGV_TAG = "PI_LOCATION";
    /**
     * Evaluated once when the class loads, so changing the log level later does not affect it
     * until the process restarts.
     */
    public static final boolean LOGV = Log.isLoggable(LOGV_TAG, Log.VERBOSE);
    
    /**
     * Used here only to pick a map color in getColorForProvider.
     */
    public static final String INDOOR_LOCATION_PROVIDER = "indoor";
    public static final String FUSED_PROVIDER = "fused";
    /**
     * Name given to the composite provider built in initProviders; unless debugProviderNames is
     * on, it also becomes the provider name stamped on every dispatched location.
     */
    public static final String PI_FUSED_PROVIDER = "pi_fused";

    /**
     * Created by the first getInstance call and kept for the process; later calls return it
     * unchanged.
     */
    private static PILocationManager sInstance;
    /**
     * Static debug switches, read by the package-level getters and by initProviders and
     * dispatchLocationChanged.
     */
    private static boolean sDebugFuseProviders = false;
    private static boolean sDebugProviderNames = false;
    /**
     * Set by the venue proximity manager callback. It controls whether the better-location
     * callback is installed, whether venue products are loaded and whether locations feed
     * microfence monitoring, and it is handed to indoor providers.
     */
    private VenueEntity mNearestVenueEntity;
    private PendingIntent mLocationManagerReadyIntent;
    /**
     * Filled only by a successful venue load in loadVenueAndProducts; getZone and the microfence
     * feed need it.
     */
    private Venue mVenue;
    private PILocation mLastLocation;
    /**
     * Overwritten with the zone of each dispatched location, so zoneId only holds until the next
     * location arrives.
     */
    private String mZoneId;
    
    /**
     * True after an entered dispatch and false after an exited or initialized one;
     * addProximityAlert uses it to decide whether to replay mLastProximityInfo.
     */
    private boolean mLastProximityEntered;
    private VenueProximityInfo mLastProximityInfo;
    
    /**
     * The location polling frequency (milliseconds)
     */
    private long mMinTime = 50;
    
    /**
     * When left null, start falls back to the looper of the thread that calls start.
     */
    private Looper mLocationListenerLooper = null;
    
    /**
     * In milliseconds: 1800000 ms is 30 minutes. It is passed to the service on acquire and on
     * every reset.
     */
    private int mIndoorProximityTimeLimit = 1800000;
    
    /**
     * Guards against acquiring the service twice; mServiceRequestedTime is read only by dump to
     * report how long the service has been active.
     */
    private boolean mServiceRequested;
    private long mServiceRequestedTime;

    /**
     * Read by initProviders; it takes effect only when the providers are next built.
     */
    private boolean mInterpolateLocationUpdates = false;

    /**
     * Either the composite itself or a dampening wrapper around it; getProvider exposes it, and
     * start and stop enable and disable it.
     */
    private PILocationProvider mProvider;
    private CompositeLocationProvider mCompositeLocationProvider;
    /**
     * Holds names, not instances, and may contain "gps" or "network" before any provider with that
     * name is registered; getEnabledProviders resolves those lazily.
     */
    private final Set<String> mEnabledProviders = Collections
            .synchronizedSet(new HashSet<String>(2) {
                {
                    add(LocationManager.GPS_PROVIDER); // default provider
                    add(LocationManager.NETWORK_PROVIDER); // default provider
                }
            });
    /**
     * Insertion order matters: getProviderLastKnownLocation returns the first non-null last
     * location in this order.
     */
    private LinkedHashMap<String, PILocationProvider> mProvidersMap = 
        new LinkedHashMap<String, PILocationProvider>();
    
    /**
     * Duplicates are prevented in addLocationListener, not by the collection itself.
     */
    private final Vector<PILocationListener> mLocationListeners =
            new Vector<PILocationListener>();
    private final HashSet<VenueProximityListener> mProximityAlerts =
            new HashSet<VenueProximityListener>();
    
    /**
     * Receives the application context from getInstance; getContext returns null if the referent
     * has been collected.
     */
    private final WeakReference<Context> mContext;
    private final PIContext mPIContext;
    private final Handler mHandler;

    private final MicrofenceManager mMicrofenceManager;
    private final VenueProximityManager mVenueProximityManager;

    private OnProvidersReadyCallBack mLocationManagerReadyCallback;
    private OnProductMicrofencesInitializedCallBack mProductMicrofencesInitializedCallback;

    private LocationDispatchController mLocationDispatchController;

    /**
     * Returns an instance of PILocationManager.
     * 
     * @param context the application context.
     * @return a PILocationManager instance
     * 
     * @deprecated Use {@link PILocationManager#getInstance(Context, PIContext)}
     */
    @Deprecated
    public static PILocationManager getInstance(Context context) {
        // Takes the PIContext from the PIMapsAccessor singleton; this only matters on the first
        // call, because later calls ignore it.
        return getInstance(context, PIMapsAccessor.getInstance().getPIContext());
    }

    public static PILocationManager getInstance(Context context, PIContext piContext) {
        // The first call wins: on later calls both arguments are ignored. The application context
        // is stored so the singleton does not hold an activity.
        if (sInstance == null) {
            sInstance = new PILocationManager(context.getApplicationContext(), piContext);
        }
        return sInstance;
    }

    @TargetApi(18)
    private PILocationManager(Context context, PIContext piContext) {
        // Rejects the case where getApplicationContext returned null.
        if (context == null) {
            throw new IllegalArgumentException("Context is null");
        }
        mContext = new WeakReference<Context>(context);
        mPIContext = piContext;
        mHandler = new Handler(Looper.getMainLooper());

        mMicrofenceManager = new MicrofenceManager(context);
        mVenueProximityManager = new VenueProximityManager(context, piContext,
                new IVenueProximityManagerListener() {
                    // On leaving, listeners are told first, and then the microfences set by
                    // product ID are dropped so product monitoring stops outside the venue.
                    public void onVenueLeaving(VenueProximityInfo info) {
                        dispatchProximityExited(info);
                        mMicrofenceManager.removeMicrofencesSetByProductID();
                    }
                    
                    // Entering a venue loads its products and switches on the indoor providers.
                    public void onVenueEntered(VenueProximityInfo info) {
                        dispatchProximityEntered(info);
                        initiateIndoorLocationProvider();
                    }
                    
                    public void onVenueProximityManagerInitialized(VenueProximityInfo info) {
                        dispatchProximityManagerInitialized(info);
                        // At initialization only NEAR_VENUE starts the indoor providers; any other
                        // initial state leaves the coarse setup unchanged.
                        if (info.getState() == VenueProximityState.NEAR_VENUE) {
                            initiateIndoorLocationProvider();
                        }                       
                    }
                    
                    // Stores the entity only; it takes effect the next time providers are enabled,
                    // products are loaded or a location is dispatched.
                    public void onVenueEntityChanged(VenueEntity entity) {
                        mNearestVenueEntity = entity;                        
                    }
                });
        
        // The controller receives a looper in start and a minimum time whenever providers are
        // enabled. Null locations are dropped here, so the fallback in dispatchLocationChanged is
        // never reached by this path.
        mLocationDispatchController = new LocationDispatchController() {
            @Override
            protected void dispatch(PILocation location) {
                if(location != null) {
                    dispatchLocationChanged(location);
                }
            }
        };
    }

    /**
     * Set one or more providers, replacing the currently enabled ones.
     * 
     * @param providers the list of location providers to use
     * @return this instance
     */
    public PILocationManager providers(String ... providers) {
        // Only the enabled names are cleared. Registered provider instances stay in the map and
        // are not disabled; a name only counts as enabled again if it is listed.
        mEnabledProviders.clear();
        return addProviders(providers);
    }
    
    public PILocationManager providers(PILocationProvider ... providers) {
        mEnabledProviders.clear();
        
        // Example: with the map holding network, gps and wifi, calling providers(gpsA) removes and
        // disables network and wifi. addProviders then keeps gps when gpsA is the registered
        // instance, or disables the old gps and registers gpsA.
        Set<String> newProviders = new HashSet<String>();
        for (PILocationProvider provider : providers) {
            newProviders.add(provider.getName());
        }
        
        // The keys are copied first because removing from mProvidersMap while iterating its key
        // set would throw ConcurrentModificationException.
        ArrayList<String> keys = new ArrayList<String>();
        for (String key : this.mProvidersMap.keySet()) {
            keys.add(key);
        }
        
        for (String key : keys) {
            if(!newProviders.contains(key)) {
                PILocationProvider old = mProvidersMap.remove(key);
                old.disableLocation();
            }
        }        
        return addProviders(providers);
    }
    
    /**
     * @see #provider(PILocationProvider)
     */
    public PILocationManager provider(String provider) {
        return providers(provider);
    }
    
    public PILocationManager provider(PILocationProvider provider) {
        return providers(provider);
    }
    
    /**
     * Must be set before start, because start passes the looper to the dispatch controller only at
     * that point.
     */
    public PILocationManager locationListenerLooper(Looper looper) {
        this.mLocationListenerLooper = looper;
        return this;
    }
    
    /**
     * See {@link LocationManager#NETWORK_PROVIDER}, {@link LocationManager#GPS_PROVIDER}.
     * 
     * @param providers all the providers to use; if one is not found then it 
     * will be ignored
     * @return this instance
     */
    public PILocationManager addProviders(String ... providers) {
        // Only a null array is rejected; a null element fails on the first string comparison.
        if(providers == null) {
            throw new IllegalArgumentException("Given a null list of provider names.");
        }
        
        for(String providerName : providers) {
            // A name already in the map is simply re-enabled, with no new instance.
            if(this.mProvidersMap.containsKey(providerName)) {
                PILocationProvider provider = this.mProvidersMap.get(providerName);
                this.mEnabledProviders.add(provider.getName());
            } else if (providerName.equals(LocationManager.GPS_PROVIDER)) {
                addProvider(GpsLocationProvider.newInstance(getContext()));
            } else if (providerName.equals(LocationManager.NETWORK_PROVIDER)) {
                addProvider(NetworkLocationProvider.newInstance(getContext()));
            }
        }
        return this;
    }
    
    public PILocationManager addProvider(String providerName) {
        return addProviders(providerName);
    }
    
    public PILocationManager addProvider(PILocationProvider provider) {
        return addProviders(provider);
    }
    
    public PILocationManager addProviders(PILocationProvider ...providers) {
        if(providers == null) {
            throw new IllegalArgumentException("Given a null list of providers.");
        }
        
        for(PILocationProvider provider : providers) {
            // allow provider to be replaced
            // only disable the provider if it is not a duplicate
            if ((this.mProvidersMap.containsKey(provider.getName())) &&
                    (provider != this.mProvidersMap.get(provider.getName()))) {
                PILocationProvider old = this.mProvidersMap.remove(provider.getName());
                old.disableLocation();
            }
            // When the same instance is put again, its map position is kept. A replacement is
            // removed first and so moves to the end of the iteration order.
            this.mProvidersMap.put(provider.getName(), provider);
            this.mEnabledProviders.add(provider.getName());
        }
        return this;
    }

    /**
     * Network is registered before GPS, so getProviderLastKnownLocation asks network first.
     */
    private void addDefaultProviders() {
        providers(NetworkLocationProvider.newInstance(getContext()),
                  GpsLocationProvider.newInstance(getContext()));
    }
    
    /**
     * If changes were made while a location listener was registered, this takes 
     * care of updating the service so that the right location providers are
     * running. This should be called before a indoor scan takes place, or after 
     * outdoor providers are registered.
     */
    private void initProviders() {
        // An empty registry means nothing was configured, so the defaults are installed; this also
        // disables nothing, because there is nothing to remove.
        if (this.mProvidersMap.isEmpty()) {
            addDefaultProviders();
        }        
        
        // The composite is built once. Later calls only swap its provider list, and that list can
        // itself register gps or network instances through getEnabledProviders.
        if (mCompositeLocationProvider == null) {
            mCompositeLocationProvider = new CompositeLocationProvider(PI_FUSED_PROVIDER, 
                                                                       getEnabledProviders());
        } else {
            mCompositeLocationProvider.replaceProviders(getEnabledProviders());
        }
        
        // The better-location callback is installed only while no venue entity is known, and it is
        // never removed here. Through it, outdoor fixes reach the venue proximity check.
        if(mNearestVenueEntity == null) {
            this.mCompositeLocationProvider.setBetterLocationCallback(mBetterLocationCallback);
        }
        
        // Example: with interpolation on and fuse debugging off, a new DampeningLocationProvider
        // wraps the composite. If either flag differs, mProvider is the composite itself. A new
        // wrapper is created on every call.
        if(this.mInterpolateLocationUpdates && !sDebugFuseProviders) {
            mProvider = new DampeningLocationProvider(mCompositeLocationProvider);
        } else {
            mProvider = mCompositeLocationProvider;
        }
    }
    
    /**
     * Enables the enabled providers whose precision is below the indoor level.
     */
    private void enableCoarseProviders() {
        // Coarse means precision below 4 and indoor means exactly 4, so a provider reporting
        // precision above 4 is enabled by neither path.
        Set<String> enable = new HashSet<String>();
        for(String providerId : this.mEnabledProviders) {
            if(this.mProvidersMap.containsKey(providerId)) {
                PILocationProvider provider = this.mProvidersMap.get(providerId);
                // only use the gps provider when out of venue; otherwise, the location
                // will be spoofed by the indoor composite location provider
                if(provider.getPrecision() < 4) {
                    enable.add(providerId);
                }
            }
        }
        
        // mProvider must already exist at this point; start guarantees that by running
        // initProviders first, which is why onOutOfVenue relies on an earlier start.
        if(mCompositeLocationProvider != null) {
            mCompositeLocationProvider.enableProviders(enable);
        }
        

        mProvider.enableLocation();
        if (this.mLocationManagerReadyCallback != null) {
            this.mLocationManagerReadyCallback.onProvidersEnabled();
        }
        // The minimum time is re-applied on each enable, so a minTime change takes effect at the
        // next coarse or indoor switch.
        mLocationDispatchController.setMinTime(mMinTime);
    }

    // Set intent to know when the location manager is ready
    public PILocationManager locationManagerReadyIntent(PendingIntent intent) {
        mLocationManagerReadyIntent = intent;
        return this;
    }

    // Set callback to know when microfences have been downloaded
    public PILocationManager productMicrofencesInitializedCallback(OnProductMicrofencesInitializedCallBack cb) {
        mProductMicrofencesInitializedCallback = cb;
        return this;
    }

    /**
     * Enables the enabled providers with indoor precision.
     */
    private void enableIndoorProviders() {
        Set<String> enable = new HashSet<String>();
        for (String providerName : this.mEnabledProviders) {
            if (this.mProvidersMap.containsKey(providerName)) {
                PILocationProvider provider = this.mProvidersMap.get(providerName);
                // only use certain providers, e.g. wifi as it doesn't
                // apply outside of the venue (saves battery when outside of venue, etc)
                if (provider instanceof IIndoorLocationProvider) {
                    ((IIndoorLocationProvider)provider).setVenue(this.mNearestVenueEntity);
                }
                if (provider.getPrecision() == 4) {
                    enable.add(providerName);
                }
            }
        }
        // Unlike the coarse path, this one builds the providers lazily, because it can run from
        // venue callbacks before start.
        if (mCompositeLocationProvider == null || mProvider == null) {
            initProviders();
        }
        mCompositeLocationProvider.enableProviders(enable);
        mProvider.enableLocation();
        if (this.mLocationManagerReadyCallback != null) {
            this.mLocationManagerReadyCallback.onProvidersEnabled();
        }
        mLocationDispatchController.setMinTime(mMinTime);
    }
 
    /**
     * Whether to reduce the tweens between location updates and apply a dampening force.
     * 
     * @param interpolate true to reduce the tween from one update to the next
     * @return this instance
     */
    public PILocationManager interpolateLocationUpdates(boolean interpolate) {
        this.mInterpolateLocationUpdates = interpolate;
        return this;
    }
    
    public VenueProximityInfo getLastKnownProximity() {
        return mLastProximityInfo;
    }
    
    /**
     * This is the newest location dispatched to listeners, not a location queried from a provider.
     */
    public PILocation getLastKnownLocation() {
        return mLastLocation;
    }
    
    /**
     * Names "gps" and "network" missing from the map are created, registered and included in the
     * returned list. Adding to
     * mEnabledProviders while iterating it can throw ConcurrentModificationException.
     */
    private List<PILocationProvider> getEnabledProviders() {
        // The order follows the hash set of names, not the map's insertion order.
        List<PILocationProvider> providers = new ArrayList<PILocationProvider>();
        for(String name : mEnabledProviders) {
            if(mProvidersMap.containsKey(name)) {
                PILocationProvider provider = this.mProvidersMap.get(name);
                providers.add(provider);
            } else if (name.equals(LocationManager.GPS_PROVIDER)) {
                PILocationProvider provider = GpsLocationProvider.newInstance(getContext());
                addProvider(provider);
                providers.add(provider);
            } else if (name.equals(LocationManager.NETWORK_PROVIDER)) {
                PILocationProvider provider = NetworkLocationProvider.newInstance(getContext());
                addProvider(provider);
                providers.add(provider);
            }
        }
        return providers;
    }
    
    /**
     * Returns null for a name that has not been registered.
     */
    public PILocationProvider getProviderByName(String providerName) {
        return this.mProvidersMap.get(providerName);
    }

    /**
     * Returns a snapshot, so changes to the list do not affect the registry.
     */
    public List<PILocationProvider> getProviders() {
        return new ArrayList<PILocationProvider>(this.mProvidersMap.values());        
    }

    /**
     * Stored only; it is applied when providers are next enabled.
     */
    public PILocationManager minTime(long millis) {
        this.mMinTime = millis;
        return this;
    }

    /**
     * Add a listener for update notifications.
     * 
     * @param listener the listener
     */
    public PILocationManager addLocationListener(PILocationListener listener) {
        if(!mLocationListeners.contains(listener)) {
            mLocationListeners.add(listener);
        }
        return this;
    }

    /**
     * Remove a listener for update notifications.
     * 
     * @param listener the listener
     */
    public void removeLocationListener(PILocationListener listener) {
        mLocationListeners.remove(listener);
    }

    /**
     * Returns the current {@link PILocationProvider}, initializing the
     * providers if necessary.
     * 
     * @return this instance's provider
     */
    public PILocationProvider getProvider() {
        if (mProvider == null) {
            initProviders();
        }
        return mProvider;
    }    

    /**
     * See {@link #addProximityAlert(VenueProximityListener)} 
     * 
     * @param millis expiration in millis for a proximity update
     */
    public PILocationManager indoorProximityTimeLimit(int millis) {
        // Applied the next time the service is acquired or reset, in startServiceIfNecessary or
        // after a venue load.
        this.mIndoorProximityTimeLimit = millis;
        return this;
    }
    
    /**
     * Register for venue proximity changes. If a venue was last entered, this
     * listener will be called right away with the latest proximity info.
     * 
     * @param listener the proximity alert listener
     */
    public PILocationManager addProximityAlert(VenueProximityListener listener) {
        // The last info is replayed whenever the most recent dispatch was an "entered" one,
        // including the NEAR_VENUE and IN_VENUE_CONFIRMED dispatches. This happens even if the
        // listener was already registered.
        if (mLastProximityEntered) {
            listener.onVenueProximityStateChanged(getLastKnownProximity());
        }
        if (!mProximityAlerts.contains(listener)) {
            mProximityAlerts.add(listener);
        }
        return this;
    }

    public void removeProximityAlert(VenueProximityListener listener) {
        mProximityAlerts.remove(listener);
    }

    /**
     * Also drops every microfence, but leaves the service and providers running; a later stop then
     * releases the service, because both listener collections are empty.
     */
    public void removeAllListeners() {
        mProximityAlerts.clear();
        mLocationListeners.clear();
        mMicrofenceManager.removeMicrofences();
    }

    /**
     * Add a zone for which to we want microfence monitoring
     * @param microfences Microfences to monitor
     * @param pi PendingIntent to service when transition is triggered.
     */
    public PILocationManager addMicrofences(MicrofenceRequest microfences, PendingIntent pi) {
        mMicrofenceManager.addMicrofences(microfences, pi);
        return this;
    }

    /**
     * Remove a microfence monitoring request
     */
    public void removeMicrofences(PendingIntent pi) {
        mMicrofenceManager.removeMicrofences(pi);
    }

    /**
     * Start any necessary resources, including location providers and services.
     */
    public void start() {
        // If the calling thread has no looper, Looper.myLooper returns null and that null is
        // passed on.
        if(mLocationListenerLooper == null) {
            mLocationListenerLooper = Looper.myLooper();
        }
        mLocationDispatchController.setLooper(mLocationListenerLooper);
        
        // This runs before initProviders, so on a first start with an empty registry there is no
        // last location and the early proximity check is skipped.
        PILocation lastLocation = getProviderLastKnownLocation();
        if (lastLocation != null) {
            this.mVenueProximityManager.checkVenueProximity(lastLocation);
        }

        initProviders();        
        // Coarse providers always start first; indoor providers are added only when the last
        // proximity already places the user near or in a venue.
        enableCoarseProviders();

        if (this.mLastProximityInfo != null &&
                (this.mLastProximityInfo.getState() == VenueProximityState.NEAR_VENUE ||
                this.mLastProximityInfo.getState() == VenueProximityState.IN_VENUE_CONFIRMED)) {
            initiateIndoorLocationProvider();
        }

        // Runs after the providers are set up, so the service is acquired or reset with the
        // current time limit.
        startServiceIfNecessary();
    }
    
    public void start(OnProvidersReadyCallBack callback) {
        mLocationManagerReadyCallback = callback;
        start();
    }

    public void stop() {
        // The service is released only when no listeners remain, but every provider is disabled
        // regardless.
        stopServiceIfNecessary();
        disableAllProviders();
    }
    
    public PILocationManager sendTestLocation(PILocation location) {
        PILocationManagerService.sendTestLocation(getContext(), location);
        return this;
    }
    
    /**
     * May return null once the context is collected; callers pass the result on without checking.
     */
    private Context getContext() {
        return mContext.get();
    }
    
    /**
     * Disables every registered provider, including ones not currently enabled, and then the
     * composite or its dampening wrapper.
     */
    private void disableAllProviders() {
        for(PILocationProvider provider : this.mProvidersMap.values()) {
            provider.disableLocation();
        }
        
        if(mProvider != null) {
            mProvider.disableLocation();
        }
    }

    /**
     * Disable all coarse providers.
     */
    private void disableCoarseProviders() {
        // Only the composite's set of active providers changes; mProvider itself stays enabled, so
        // indoor providers keep delivering.
        Set<String> disable = new HashSet<String>();
        for(String providerName : mEnabledProviders) {
            if(mProvidersMap.containsKey(providerName)) {
                PILocationProvider pilp = mProvidersMap.get(providerName);
                if(pilp.getPrecision() < 4) {
                    disable.add(providerName);
                }
            }
        }
        
        if (this.mCompositeLocationProvider != null) {
            this.mCompositeLocationProvider.disableProviders(disable);
        }
    }
    
    private void disableIndoorProviders() {
        Set<String> disable = new HashSet<String>();
        for(String providerName : mEnabledProviders) {
            if(mProvidersMap.containsKey(providerName)) {
                PILocationProvider pilp = mProvidersMap.get(providerName);
                if(pilp.getPrecision() == 4) {
                    disable.add(providerName);
                }
            }
        }
        if (this.mCompositeLocationProvider != null) {
            this.mCompositeLocationProvider.disableProviders(disable);
        }
    }

    /**
     * Acquire the PILocationManagerService to get outdoor locations as well as detect when
     * the user has walked near a venue/is within range of wifi scanning.
     */
    private void startServiceIfNecessary() {
        if(LOGV) {
            Log.v(PILocationManager.class.getCanonicalName(), "Using indoor proximity time limit: " + this.mIndoorProximityTimeLimit);
        }
        // Example: the first start with one location listener acquires the service and records the
        // time. A second start, or a start with no listeners at all, only resets the service's
        // indoor proximity manager.
        if(!mServiceRequested && (!mLocationListeners.isEmpty() || !mProximityAlerts.isEmpty())) {
            PILocationManagerService.acquire(getContext(), mPIContext, mLocationManagerReadyIntent, mIndoorProximityTimeLimit);
            mServiceRequested = true;
            mServiceRequestedTime = SystemClock.uptimeMillis();
        } else {
            if(LOGV) {
                Log.v(PILocationManager.class.getCanonicalName(), "Resetting: " + PILocationManagerService.class.getSimpleName());
            }
            PILocationManagerService.resetIndoorProximityManager(getContext(), mIndoorProximityTimeLimit);
        }
    }

    private void stopServiceIfNecessary() {
        // The service is released only when nothing is listening. Otherwise stop leaves it
        // running, and only the disableAllProviders call in stop takes effect.
        if (mServiceRequested && mLocationListeners.isEmpty() && mProximityAlerts.isEmpty()) {
            PILocationManagerService.release(getContext());
            mServiceRequested = false;
            mServiceRequestedTime = 0;
            // disable any providers that will continue to run...
            if (mProvider != null) {
                mProvider.disableLocation();
            }
        }
    }
    
    public PILocationManager venueProximityDetectionBufferTime(long buffer) {
        this.mVenueProximityManager.setVenueLoaderBufferTime(buffer);
        return this;
    }
    
    /*
     * Indicates that the user has entered the nearby venue: dispatches an
     * in-venue-confirmed proximity update and disables the coarse providers.
     */
    void onInVenueConfirmed() {
        if (LOGV) {
            Log.v(TAG, "onInVenueConfirmed()");
        }
        // Dispatched as an "entered" event, so mLastProximityEntered becomes true and new
        // proximity listeners get this info replayed.
        dispatchProximityEntered(
            new VenueProximityInfo(VenueProximityState.IN_VENUE_CONFIRMED,
                this.mNearestVenueEntity));
        disableCoarseProviders();
    }
    
    /*
     * Indicates that the user has left the venue: dispatches a near-venue
     * proximity update, or disables the indoor providers if already near the
     * venue, and re-enables the coarse providers.
     */
    void onOutOfVenue() {
        if (LOGV) {
            Log.v(TAG, PILocationManager.class.getName() + "#onOutOfVenue");
            Log.v(TAG, PILocationManager.class.getName() + "#mLastProximityInfo" +
                    this.mLastProximityInfo);
        }
        
        // Example: if the last state was IN_VENUE_CONFIRMED, NEAR_VENUE is dispatched and the
        // indoor providers stay on. If it was already NEAR_VENUE, or nothing is known, the indoor
        // providers are turned off. In every case the coarse providers come back on.
        if (this.mLastProximityInfo != null) {
            if (!this.mLastProximityInfo.getState().equals(VenueProximityState.NEAR_VENUE)) {
                dispatchProximityEntered(
                    new VenueProximityInfo(VenueProximityState.NEAR_VENUE, this.mNearestVenueEntity));
            } else {
                disableIndoorProviders();
            }
        } else {
            disableIndoorProviders();
        }
        enableCoarseProviders();
    }
    
    @TargetApi(21)
    private void initiateIndoorLocationProvider() {
        // The load is asynchronous, so the indoor providers are enabled immediately and again when
        // the venue response arrives.
        loadVenueAndProducts();
        enableIndoorProviders();
    }
    
    /**
     * Entry point for new locations; they reach listeners only through the controller's dispatch.
     */
    void addToLocationQueue(PILocation location) {
        mLocationDispatchController.addLocation(location);
    }

    private void loadVenueAndProducts() {
        // Without a venue entity nothing is loaded and no callback fires. The load is keyed by the
        // entity's id and the current product ID lists.
        if(mNearestVenueEntity != null) {
            new MicrofenceVenueLoader(getContext(), mPIContext,
                                      mMicrofenceManager.getProductIdLists())
                    .load(mNearestVenueEntity.id, microfenceVenueResponse -> {
                        if (microfenceVenueResponse != null) {
                            // An IllegalStateException here means the product IDs were cleared
                            // while the load was running; the microfences are skipped, but the
                            // rest of the callback still runs.
                            try {
                                mMicrofenceManager.addMicrofencesForDownloadedProducts(microfenceVenueResponse.productLists);
                            } catch (IllegalStateException e) {
                                Log.d(TAG, "Product IDs have been cleared from the microfence " +
                                        "manager since initiating the setup task. Not adding " +
                                        "microfences for product IDs.");
                            }
                        }
                        if (microfenceVenueResponse != null) {
                            mVenue = microfenceVenueResponse.venue;
                        }
                        // The callback fires even when the response is null, so callers learn that
                        // the attempt finished, not that it succeeded.
                        if (mProductMicrofencesInitializedCallback != null) {
                            mProductMicrofencesInitializedCallback.onProductMicrofencesInitialized();
                        }
                        PILocationManagerService.resetIndoorProximityManager(getContext(),
                                mIndoorProximityTimeLimit);
                        // Enabling again after the load reapplies the current venue entity to
                        // indoor providers and re-sends the minimum time.
                        enableIndoorProviders();
                    });
        }
    }
    
    /**
     * 
     * @return the current zone of the loaded venue, if known.
     */
    public Zone getZone() {
        // Both the loaded venue and a zone ID are needed; either one missing yields null.
        if (mVenue != null && mZoneId != null) {
            return mVenue.getZoneById(mZoneId);
        }
        return null;
    }

    /**
     * Sets the current PI zone ID. It is replaced by the zone of the next
     * dispatched location.
     * 
     * @param zoneId PI zone ID
     */
    public PILocationManager zoneId(String zoneId) {
        mZoneId = zoneId;
        return this;
    }
    
    public void dump() {
        Log.d(TAG, "State of " + PILocationManager.class.getName() + ":");
        Log.d(TAG, "  mServiceRequested=" + mServiceRequested);
        if (mServiceRequested) {
            // Uptime difference: for example, a request at 10000 ms and a dump at 25000 ms prints
            // 15000 ms.
            Log.d(TAG, "    (active for " + (SystemClock.uptimeMillis() - mServiceRequestedTime) + " ms)");
        }
        Log.d(TAG, "  mLastProximityInfo=" + mLastProximityInfo);
        Log.d(TAG, "  mLocationListeners:");
        for(PILocationListener listener : mLocationListeners) {
            Log.d(TAG, "    " + objectToString(listener));
        }
        Log.d(TAG, "  mProximityAlerts:");
        for(VenueProximityListener listener : mProximityAlerts) {
            Log.d(TAG, "    " + objectToString(listener));
        }
    }
    
    private static String objectToString(Object object) {
        // Builds the class name and hex hash code, so listener output stays the same even if a
        // listener overrides toString.
        return object.getClass().getName() + "@" + Integer.toHexString(object.hashCode());
    }

    private void dispatchProximityEntered(VenueProximityInfo info) {
        if(LOGV) {
            Log.v(TAG, "dispatchProximityEntered: " + info);
        }
        
        mLastProximityInfo = info;
        mLastProximityEntered = true;
        // Iterating a copy lets a listener add or remove proximity alerts from inside its
        // callback.
        for(VenueProximityListener listener : new HashSet<VenueProximityListener>(mProximityAlerts)) {
            listener.onVenueProximityStateChanged(info);
        }        
    }
    
    private void dispatchProximityExited(VenueProximityInfo info) {
        if(LOGV) {
            Log.v(TAG, "dispatchProximityExited: " + info);
        }
        
        mLastProximityInfo = info;
        mLastProximityEntered = false;
        for(VenueProximityListener listener : new HashSet<VenueProximityListener>(mProximityAlerts)) {
            listener.onVenueProximityStateChanged(info);
        }
    }

    private void dispatchProximityManagerInitialized(VenueProximityInfo info) {
        if(LOGV) {
            Log.v(TAG, "dispatchProximityManagerInitialized: " + info);
        }

        mLastProximityInfo = info;
        // Initialization counts as not entered, so addProximityAlert will not replay this info.
        mLastProximityEntered = false;
        for(VenueProximityListener listener : mProximityAlerts) {
            listener.onVenueProximityStateChanged(info);
        }
    }

    private void dispatchLocationChanged(PILocation location) {
        if(location == null) {
            // A null location is replaced by the first registered provider's last known location;
            // if none exists, nothing is dispatched.
            location = this.getProviderLastKnownLocation();
        }
        
        if (location == null) {
            return;
        }

        // The provider name is replaced with the active provider's name, usually pi_fused, unless
        // debugProviderNames is set. Calling getProvider can build the providers if they are not
        // built yet.
        if(!sDebugProviderNames) {
            location.setProvider(getProvider().getName());
        }
        // Listeners run before mZoneId and mLastLocation are updated, so a listener calling
        // getZone or getLastKnownLocation sees the previous values.
        for(PILocationListener listener : mLocationListeners) {
            listener.onLocationChanged(location);
        }

        // A location without a zone sets this to null, which stops the microfence feed below until
        // a zoned location arrives.
        mZoneId = location.zone;
        
        // keep the newest location as the last known one
        if (mLastLocation == null) {
            mLastLocation = location;
        } else {
            // Only a strictly newer timestamp replaces the stored one; with equal times the
            // earlier object is kept.
            if (mLastLocation.getTime() < location.getTime()) {
                mLastLocation = location;
            }
        }
        
        // Pass location to product microfence monitoring
        if (mNearestVenueEntity != null && mVenue != null && mZoneId != null) {
            if (location.hasZoneInfo()) {
                // Use x/y if the provider returns x/y.
                mMicrofenceManager.onLocationChanged(location);
            } else {
                // Without x/y in the location, the current zone of the loaded venue is used to
                // convert latitude and longitude; if that zone is unknown, the location is not
                // passed on.
                Zone zone = getZone();
                if (zone != null) {
                    // Exactly 0.0 for both coordinates is treated as "no latitude/longitude", and
                    // dispatching stops with an exception after the listeners were already
                    // notified.
                    if (location.getLatitude() == 0.0 && location.getLongitude() == 0.0) {
                        throw new IllegalStateException("Please provide lat/lng locations if the location "
                                + "provider does not provide x/y s.");
                    }
                    // Convert x/y pairs from latitude/longitude
                    PILocation convertedLocation = zone.getXYOfLatLon(location.getLatitude(), location.getLongitude());
                    mMicrofenceManager.onLocationChanged(convertedLocation);
                }
            }
        }
    }

    /**
     * Errors go to every location listener; proximity listeners are not told.
     */
    void dispatchError(PIError err) {
        for(PILocationListener listener : mLocationListeners) {
            listener.onPILocationManagerError(err);
        }
    }

    void dispatchStatusChanged(int status, Bundle extras) {
        for(PILocationListener listener : mLocationListeners) {
            // Only listeners that implement the internal interface receive status changes; the
            // rest are skipped.
            if (listener instanceof PILocationListenerInternal) {
                ((PILocationListenerInternal) listener).onStatusChanged(status, extras);
            }
        }        
    }

    private PILocation getProviderLastKnownLocation() {
        // Walks the registry in insertion order and returns the first non-null location, not the
        // freshest one; disabled providers are asked as well.
        List<PILocationProvider> enabledProviders = new ArrayList<PILocationProvider>(this.mProvidersMap.values());
        for(PILocationProvider provider : enabledProviders) {
            PILocation location = provider.getLastKnownLocation();
            if(location != null) {
                return location;
            }
        }
        return null;
    }
    
    /** 
     * The color that each provider uses. Used for identifying the location 
     * source on maps.
     * 
     * @param provider the provider name to match a color for
     * @return a color value
     */
    static int getColorForProvider(String provider) {
        // Any other name, including fused and pi_fused, gets the default blue.
        if (LocationManager.GPS_PROVIDER.equals(provider)) {
            return 0xff00ff00; // Green
        } else if (LocationManager.NETWORK_PROVIDER.equals(provider)) {
            return 0xffff00ff; // Pink
        } else if (PILocationManager.INDOOR_LOCATION_PROVIDER.equals(provider)) {
            return 0xff00ffff; // Cyan
        }
        return 0xff0000ff; // Blue
    }

    static boolean debugFuseProviders() {
        return sDebugFuseProviders;
    }

    static boolean debugProviderNames() {
        return sDebugProviderNames;
    }

    /**
     * Uses the fused provider directly, without dampening of location updates.
     */
    public PILocationManager debugFuseProviders(boolean debugFuseProviders) {
        // Static, so it applies to the single instance; it affects only the next initProviders.
        sDebugFuseProviders = debugFuseProviders;
        return this;
    }
    
    /**
     * Forces the location provider names to be set with names of providers instead of PI provider.
     */
    public PILocationManager debugProviderNames(boolean debug) {
        // Read on every dispatch, so it takes effect with the next location.
        sDebugProviderNames = debug;
        return this;
    }

    /**
     * Forwards each better location to the venue proximity manager; this callback is how outdoor
     * fixes lead to venue entered and leaving events.
     */
    private BetterLocationCallback mBetterLocationCallback = new BetterLocationCallback() {
        public void onBetterLocation(PILocation location) {
            mVenueProximityManager.checkVenueProximity(location);
        }
    };

    /**
     * Implemented only by mBetterLocationCallback here; initProviders passes it to the composite
     * provider.
     */
    interface BetterLocationCallback {
        public void onBetterLocation(PILocation location);
    }
}
