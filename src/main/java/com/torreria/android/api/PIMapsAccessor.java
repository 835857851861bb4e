package com.torreria.android.api;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Looper;
import android.util.Log;

import com.torreria.android.api.content.feeds.PIMapsDataController;
import com.torreria.android.api.dao.PIMapVenueSummaryDataCursor;
import com.torreria.android.api.net.utils.DevIdUtils;
import com.torreria.commonapi.PICommonVenueID;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.ref.WeakReference;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.CountDownLatch;

import org.apache.http.auth.UsernamePasswordCredentials;

/**
 * The Maps API provides access to venue data through a series of asynchronous APIs.<br/>
 * <br/>
 *  The Maps API is based around three principle concepts:<br/>
 *  <ul>
 *  <li> The <b>Reference</b>, a collection of minimal venue information, typically used to aid in location services.<br/>
 *  <li> The <b>Venue</b>, a database of indoor points of interest such as office suites, conference rooms, or shops in a mall.<br/>
 *  <li> The <b>Accessors</b>, a series of APIs which provide access to these locations and relevant data.<br/>
 *  </ul>
 */
public class PIMapsAccessor {
    private static PIMapsAccessor sInstance;
    private static final String TAG = PIMapsAccessor.class.getSimpleName();
    
    private final WeakReference<Context> mContext;
    private final PIMapReference mReference;
    private final String mApiKey;
    private final VenuePlacesToLoad mVenuePlacesToLoadOption;
    
    /**
     * Returns the PIMapsAccessor instance previously configured after a call to {@link #initWithEnvironment}()
     * @return Instance information
     * @throws IllegalStateException If a call to {@link #initWithEnvironment}() has not been issued.
     */
    public static PIMapsAccessor getInstance() {
        if (sInstance == null) {
            throw new IllegalStateException("Must call initWithEnvironment first");
        }
        return sInstance;
    }

    private static void assertMainThread() {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("Must initialize on the application's main thread");
        }
    }
    
    /**
     * Returns a value indicating whether this instance has been initialized.
     * Must be called on the application's main (UI) thread.
     * @throws IllegalStateException if not called on the application's main (UI) thread.
     * @return true if {@link #initWithEnvironment} has been invoked; false otherwise.
     */
    public static boolean isInitialized() throws IllegalStateException {
        assertMainThread();
        return sInstance != null;
    }

    /**
     * Returns the value specified for venuePlacesToLoad in the {@link #initWithEnvironment} call.
     * @return The places to load option.
     */
    public VenuePlacesToLoad getVenuePlacesToLoadOption() { return mVenuePlacesToLoadOption; }

    /**
     * Compares a digest of the base URI and API key against the one stored from the previous run,
     * then stores the new digest. The stored value is overwritten on every call, so only the first
     * call after a change returns false; a second call with the same arguments returns true.
     */
    private static boolean sameEnvironmentAsBefore(Context context, Uri base, String apiKey) {
        SharedPreferences prefs = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
        
        // A null base contributes nothing, and a null apiKey is appended as the text "null". A
        // null base with key "k" therefore hashes the same input as passing no key text at all
        // plus "k".
        StringBuilder envSoup = new StringBuilder();
        if (base != null) {
            envSoup.append(base.toString());
        }
        envSoup.append(apiKey);
        
        String current_hash;
        try {
            MessageDigest algo = MessageDigest.getInstance("MD5");
            current_hash = DevIdUtils.encodeHexString(algo.digest(
                    envSoup.toString().getBytes()
            ));
        } catch (NoSuchAlgorithmException e) {
            // MD5 is a required algorithm on the Java platform, so this path is not expected in
            // practice; it is rethrown unchecked rather than hidden.
            throw new RuntimeException(e);
        }
        final String existing_hash = prefs.getString("env_hash", null);
        
        // Written before the comparison result is returned, so a crash after this point still
        // records the new environment as seen.
        prefs.edit().putString("env_hash", current_hash).commit();
        
        // On a first run existing_hash is null, so this is false and the cache wipe in
        // initWithEnvironment runs.
        return current_hash.equals(existing_hash);
    }
    
    /**
     * Initialize the Maps API environment, loading all venue places.
     *  As this instance will remain in memory for the life of the application, it is recommended to pass the application context.
     * @param context The Context to use for resource access, typically you should pass {@link Context#getApplicationContext}.
     * @param baseUri The URI of the service to use; otherwise use <code>null</code> for the default.
     * @param apiKey If you have been assigned an API key, specify it here; otherwise use <code>null</code>.
     * @throws IllegalStateException If {@link #initWithEnvironment} has already been invoked or if not called on the application's main (UI) thread. <br/>
     * (See {@link #getInstance} for accessing singleton and {@link #isInitialized} for checking initialization state.)
     * @throws NullPointerException If context is null.
     * @see PIMapsBuild.VERSION#VERSION_LABEL
     * @see Context#getApplicationContext
     */
    public static void initWithEnvironment(Context context, Uri baseUri, String apiKey) {
    	initWithEnvironment(context, baseUri, apiKey, VenuePlacesToLoad.PIMapsVenuePlacestoLoad_AllPlaces);
    }
    
    /**
     * Initialize the Maps API environment. Cached data is wiped when the base URI or API key differ from the previous run.
     *  As this instance will remain in memory for the life of the application, it is recommended to pass the application context.
     * @param context The Context to use for resource access, typically you should pass {@link Context#getApplicationContext}.
     * @param baseUri The URI of the service to use; otherwise use <code>null</code> for the default.
     * @param apiKey If you have been assigned an API key, specify it here; otherwise use <code>null</code>.
     * @param venuePlacestoLoad Which venue places to load.
     * @throws IllegalStateException If {@link #initWithEnvironment} has already been invoked or if not called on the application's main (UI) thread. <br/>
     * (See {@link #getInstance} for accessing singleton and {@link #isInitialized} for checking initialization state.)
     * @throws NullPointerException If context is null.
     * @see PIMapsBuild.VERSION#VERSION_LABEL
     * @see Context#getApplicationContext
     */
    public static void initWithEnvironment(Context context, Uri baseUri, String apiKey, VenuePlacesToLoad venuePlacestoLoad) throws IllegalStateException {
    	// The check-then-assign of sInstance below is not synchronized; confining it to the main
    	// thread is what keeps two callers from both creating an instance.
    	assertMainThread();
        if (sInstance != null) {
            throw new IllegalStateException("Environment has already been initialized");
        }
        // The instance is published before the environment check and wipe, so getInstance succeeds
        // even if the wipe below throws.
        sInstance = new PIMapsAccessor(context.getApplicationContext(), baseUri, apiKey, venuePlacestoLoad);

        // The hash is taken from the caller's baseUri, not the defaulted one, so switching between
        // null and the default URI counts as a new environment.
        if (!sameEnvironmentAsBefore(context, baseUri, apiKey)) {
            Log.i(TAG, "New environment detected, wiping all previously cached data...");
            new PIMapsDataController(context).wipeAll();
        }
    }
    
    private PIMapsAccessor(Context context, Uri baseUri, String apiKey, VenuePlacesToLoad venuePlacesToLoadOption) {
    	final Uri base;
    	
    	if (baseUri != null) {
            base = baseUri;
        } else {
            base = Uri.parse("https://api.acme-mapping.example");
        }

        // Held weakly; getContext may return null if the application context is ever collected,
        // and loaders built afterwards would receive null.
        mContext = new WeakReference<Context>(context.getApplicationContext());
        mReference = PIMapReference.getInstance(context, base.toString(),
                new UsernamePasswordCredentials("dummy"));
        mApiKey = apiKey;
        mVenuePlacesToLoadOption = venuePlacesToLoadOption; 
    }
    
    private Context getContext() { return mContext.get(); }

    
    /**
     * Return The API access key, or <code>null</code> if none was given.
     * @return API key
     */
    public String getApiKey() { return mApiKey; }
    
    /**
     * Return The base URI of the Maps API instance.
     * @return Base URI
     */
    public Uri getBaseUri() { return PIMapReference.getBaseUri(); }
    
    
    /* ***************************************************************
     * Reference: Maintains a collection of all venues both callable and available to be downloaded.
     * ***************************************************************
     */
    
    /**
     * Returns The shared instance of the Reference.
     * @return Reference instance
     */
    public PIMapReference getReference() { return mReference; }

    
    
    /* ***************************************************************
     * Simple Accessor API: Direct venue data access without monitoring for updates at runtime.
     * ***************************************************************
     */
    
    /**
     * Attempts to look up a venue using the given geographic location, blocking until the reference is loaded.
     * @param latitude the latitude
     * @param longitude the longitude
     * @return The ID of the resolved venue (if any), or null if there is no venue associated with the given location.
     * @throws IOException If the reference could not be loaded.
     */
    public PICommonVenueID lookupVenueByLocation(double latitude, double longitude) throws IOException {
        // Blocks the calling thread until the reference load finishes, so this must not be called
        // on the main thread.
        final BlockingReferenceLoader referenceLoader = new BlockingReferenceLoader(this);
        referenceLoader.loadOrUpdate();
        return localLookupVenueByLocation(latitude, longitude);
    }

    private PICommonVenueID localLookupVenueByLocation(double latitude, double longitude) {
        final Location location = new Location("dummy");
        location.setLatitude(latitude);
        location.setLongitude(longitude);

        // Only the first row of the cursor is examined; a match requires the venue's coordinates
        // to agree with the query to two truncated decimal places.
        final PIMapVenueSummaryDataCursor c = getReference().getVenues(location);
        if (c != null) {
            try {
                if (truncatedCompare(latitude, c.getLatitude(), 2) == 0 && truncatedCompare(longitude, c.getLongitude(), 2) == 0) {
                    return c.getVenueID();
                }
            } finally {
                c.close();
            }
        }
        return null;
    }

    /**
     * Compares values after scaling by 10^decimalPlaces and truncating toward zero. With two
     * places, 47.619 and 47.611 both become 4761 and compare equal, while -0.005 and 0.005 both
     * become 0. Scaled values beyond the int range are clamped by the cast.
     */
    private static int truncatedCompare(double a, double b, int decimalPlaces) {
        int factor = (int)Math.pow(10, decimalPlaces);
        int aCmp = (int)(a * factor);
        int bCmp = (int)(b * factor);
        if (aCmp > bCmp)
            return 1;
        else if (aCmp < bCmp)
            return -1;
        else
            return 0;
    }


    /* ****************************************************************************
     * The Simple Loader API
     * ****************************************************************************
     */

    /**
     * A simple status/progress callback used with the loadOrUpdate method of various loader objects.
     * @see AbstractDataLoader#loadOrUpdate
     */
    public static interface SimpleDataLoaderCallback {

        /**
         * Receives a notification that the loader process has been completed.
         */
        void dataUpdated();

        /**
         * Receives a notification upon an error during the data loading progress. Loading may have failed entirely, or a copy locally cached (stale) data may be available.
         * @param whyFailed The reason for the error.
         * @param error In the case of errors, the exception thrown if available, or null if unavailable.
         * @param usedStaleData A boolean flag indicating whether stale cached data was used as a fallback.
         */
        void dataUpdateFailed(FailureReason whyFailed, Throwable error, boolean usedStaleData);

        /**
         * Receives notification that the loader process has switched to determinate or indeterminate mode. This makes it easier to set up an Android ProgressDialog.
         * @param isDeterminate true if progress is determinate.
         */
        void dataProgressIsDeterminate(boolean isDeterminate);


        /**
         * Receives a notice that the loader's progress has been updated.
         * @param pctComplete The percentage complete (0-100).
         */
        void dataProgress(int pctComplete);
    }

    /**
     * A <code>SimpleDataLoaderCallback</code> already implementing the operations <code>dataProgress</code> and <code>dataProgressIsDeterminate</code> as no-ops.
     */
    public static abstract class DefaultDataLoaderCallback implements SimpleDataLoaderCallback {
        public DefaultDataLoaderCallback() {
            // EMPTY
        }

        @Override
        public void dataProgress(int progress) {
            // EMPTY
        }

        @Override
        public void dataProgressIsDeterminate(boolean isDeterminate) {
            // EMPTY
        }

    }

    /**
     * Reasons a data load may fail.
     */
    public enum FailureReason {
        /** A network timeout occurred. */
        FAILURE_NETWORK_TIMEOUT,

        /** The network is not available. */
        FAILURE_NETWORK_NOT_AVAILABLE,

        /** Any other unspecified error. */
        FAILURE_UNKNOWN,

        /** The requested venue does not exist. */
        FAILURE_ENTITY_DOES_NOT_EXIST,
    }

    /**
     * Venue places to load filter options, to be passed to {@link #initWithEnvironment}.
     */
    public enum VenuePlacesToLoad {
        /** This type of place load option filter loads all the places present inside the venue.*/
        PIMapsVenuePlacestoLoad_AllPlaces,
        /** This type of venue places to load filter option loads only the venue services.*/
        PIMapsVenuePlacestoLoad_OnlyServices,
        /** This type of venue places to load filter option do not load any type of Places. */
        PIMapsVenuePlacestoLoad_NoPlaces,
    }


    /**
     * Base class for loaders that load or update data asynchronously and report to a {@link SimpleDataLoaderCallback}.
     */
    public static abstract class AbstractDataLoader {
        private final PIMapsDataController mController;
        private final PIMapsAccessor mAccessor;
        private SimpleDataLoaderCallback mCallback;
        /**
         * Volatile so that cancel calls from another thread are seen by loaders running callbacks
         * elsewhere.
         */
        private volatile boolean mRunning;
        private volatile boolean mCanceled;

        AbstractDataLoader(PIMapsAccessor accessor) {
            mAccessor = accessor;
            mController = new PIMapsDataController(accessor.getContext());
        }

        PIMapsDataController getDataController() { return mController; }
        PIMapsAccessor getAccessor() { return mAccessor; }
        SimpleDataLoaderCallback getCallback() { return mCallback; }

        /**
         * Loads or updates data as required and reports the outcome to the given callback.
         *  If the update fails, locally cached data may still be used.
         * @param cb The callback object.
         * @throws IllegalStateException If this loader has already been started.
         */
        public void loadOrUpdate(SimpleDataLoaderCallback cb) {
            // A loader is single-use: mRunning is never reset, so a second call throws even after
            // the first load has finished.
            if (mRunning) {
                throw new IllegalStateException();
            }

            mCallback = cb;
            mRunning = true;

            beginLoadOrUpdate();
        }

        protected abstract void beginLoadOrUpdate();

        /**
         * Marks an active loadOrUpdate operation as canceled.
         * This method should not be called before loadOrUpdate() has been called.
         * @throws IllegalStateException If loadOrUpdate() has not been called.
         */
        public void cancel() {
            if (!mRunning) {
                throw new IllegalStateException("Canceled but not running");
            }
            // Cancellation only sets a flag; work already started keeps running, and only the
            // steps that check isCanceled stop reporting.
            mCanceled = true;
        }

        boolean isCanceled() { return mCanceled; }
    }

    /**
     * Converts byte counts from a download observer into percentage and determinate-mode
     * callbacks, suppressing repeated percentages and all reports once canceled.
     */
    private static abstract class AbstractDataDownloadObserverTranslator {
        private final SimpleDataLoaderCallback mCallback;
        private int mBytesCurrent,
                mBytesTotal,
                mLastProgress = -1;
        private boolean mLastIsDeterminate;

        public AbstractDataDownloadObserverTranslator(SimpleDataLoaderCallback cb) {
            mCallback = cb;
        }

        protected abstract void unregisterDownloadObserver();
        protected abstract boolean isCanceled();
        protected abstract boolean isCacheUseable();

        protected int adjustProgressPercent(int pct) {
            return pct;
        }

        private void updateProgress() {
            if (!isCanceled()) {
                // With mBytesTotal still 0, the float division gives NaN or infinity, and the int
                // cast yields 0 or Integer.MAX_VALUE. For example, 512 of 2048 bytes reports 25.
                final int pct = (int) (((float) mBytesCurrent / (float) mBytesTotal) * 100.0f);
                final int adjPct = adjustProgressPercent(pct);
                if (adjPct != mLastProgress) {
                    mCallback.dataProgress(adjPct);
                    mLastProgress = adjPct;
                }
            }
        }


        public void bytesToReceive(int bytes) {
            mBytesTotal = bytes;
            // Switches to determinate mode only once, and only when a positive total is known and
            // the download is not already complete.
            if (bytes > 0 && mBytesTotal != mBytesCurrent) {
                if (!isCanceled()) {
                    if (!mLastIsDeterminate) {
                        mCallback.dataProgressIsDeterminate(true);
                        mLastIsDeterminate = true;
                    }
                }
            }
            updateProgress();
        }

        public void dataReceived(int bytes) {
            mBytesCurrent = bytes;
            updateProgress();
        }

        /**
         * The observer is unregistered before reporting, so no further progress arrives after the
         * failure callback.
         */
        public void failedWithError(Exception e) {
            unregisterDownloadObserver();
            if (!isCanceled()) {
                mCallback.dataUpdateFailed(FailureReason.FAILURE_UNKNOWN, e, isCacheUseable());
            }
        }

        public void ready() {
            unregisterDownloadObserver();
            if (!isCanceled()) {
                mCallback.dataUpdated();
            }
        }
    }

    /** A loader that loads or updates the reference (venue list).
     */
    public static class SimpleReferenceLoader extends AbstractDataLoader {

        public SimpleReferenceLoader(PIMapsAccessor accessor) {
            super(accessor);
        }

        /**
         * Finds and loads the reference from the local dataset without contacting the network.
         * @return The solidly-loaded PIMapReference instance, or null if no data available locally or the PIMapReference failed to load from cached data.
         */
        public PIMapReference accessFromCache() {
            final PIMapReference ref = getAccessor().getReference();
            if (!ref.isLoaded()) {
                final boolean hasLocalUpdate;

                // A timestamp greater than 0 means a venue list was downloaded successfully at
                // some point; without one, the cached database is not trusted.
                if (getDataController().lastSuccessfulVenueListUpdate() > 0) {
                    hasLocalUpdate = true;
                } else {
                    hasLocalUpdate = false;
                }

                final boolean loadedSuccessfully = hasLocalUpdate && ref.loadReferenceDataset(getDataController().getVenueListDatabase());
                
                if (!loadedSuccessfully) {
                    return null;
                }
            }
            return ref;
        }

        @Override
        protected void beginLoadOrUpdate() {
            final SimpleDataLoaderCallback callback = getCallback();
            // Reference updates report no byte progress here, so the caller is told up front that
            // progress is indeterminate.
            callback.dataProgressIsDeterminate(false);

            getDataController().updateVenueList(new ReferenceDataControllerListener());
        }

        private class ReferenceDataControllerListener implements PIMapsDataController.DataControllerListener {
            public ReferenceDataControllerListener() {
                // EMPTY
            }

            private void loadDataset() {
                final boolean loadedSuccessfully = getAccessor().getReference().loadReferenceDataset(getDataController().getVenueListDatabase());
                if (!loadedSuccessfully) {
                    // Reached only after a successful download or when a prior success is
                    // recorded, so a load failure here means the stored data is inconsistent.
                    throw new RuntimeException("Unexpected, unrecoverable failure loading reference dataset");
                }
            }

            @Override
            public void onUpdateSuccess() {
                loadDataset();
                getCallback().dataUpdated();
            }

            @Override
            public void onUpdateError(Throwable error) {
                final boolean hasLocalUpdate;
                if (getDataController().lastSuccessfulVenueListUpdate() > 0) {
                    hasLocalUpdate = true;
                } else {
                    hasLocalUpdate = false;
                }

                // Fall back to the cached dataset if one was downloaded before.
                if (hasLocalUpdate) {
                    loadDataset();
                }

                // Always reports failure, even when the cached dataset was loaded; the last
                // argument tells the caller whether that fallback data is usable.
                getCallback().dataUpdateFailed(FailureReason.FAILURE_UNKNOWN, error, hasLocalUpdate);
            }
        }
    }

    /** 
     * A loader that loads or updates a venue, updating the reference first when no venue summary is given.
     */
    public static class SimpleVenueLoader extends AbstractDataLoader {
    	
    	private static final int UPDATE_TYPE_REFERENCE = 1;
        private static final int UPDATE_TYPE_VENUE = 2;
    	
    	private final PIMapVenueSummaryDataCursor.PIMapVenueSummary mVenue;
    	private volatile PICommonVenueID mVenueID;
        private final double mVenueLat, mVenueLong;
    	private final boolean mUpdateReferenceToo;

    	private PIMapVenue mLoadedVenue;
    	
    	private SimpleVenueLoader(PIMapsAccessor accessor, PIMapVenueSummaryDataCursor.PIMapVenueSummary venue, PICommonVenueID venueID, double venueLat, double venueLong) {
            super(accessor);
            
            mVenue = venue;
            mVenueID = venueID;
            mVenueLat = venueLat;
            mVenueLong = venueLong;
            // Only a loader built from a venue summary skips refreshing the reference; the ID,
            // UUID and location forms all update the reference first.
            mUpdateReferenceToo = (venue == null);
        }

        public SimpleVenueLoader(PIMapsAccessor accessor, PIMapVenueSummaryDataCursor.PIMapVenueSummary venue) {
            this(accessor, venue, null, 0, 0);
        }

        public SimpleVenueLoader(PIMapsAccessor accessor, String venueUUID) {
            this(accessor, null, PICommonVenueID.createWithVenueUUID(venueUUID), 0, 0);
        }

        public SimpleVenueLoader(PIMapsAccessor accessor, PICommonVenueID venueID) {
            this(accessor, null, venueID, 0, 0);
        }

        public SimpleVenueLoader(PIMapsAccessor accessor, double venueLatitude, double venueLongitude) {
            this(accessor, null, null, venueLatitude, venueLongitude);
        }

        private PICommonVenueID getVenueID() { return mVenueID; }

        public PIMapVenue getLoadedVenue() { return mLoadedVenue; }
        
        /**
         * Finds and loads the requested venue dataset from the local dataset without contacting the network.<br/>
         * This method requires that
         *  {@link SimpleReferenceLoader#loadOrUpdate}(SimpleDataLoaderCallback) or {@link SimpleReferenceLoader#accessFromCache()}
         *   be called before calling this method, on at least one instance of <code>SimpleReferenceLoader</code>.
         * @return The requested venue, or null if none available locally or venue is not solidly-loaded (E.g. data wiped since call to loadOrUpdate(), etc.).
         * @see #loadOrUpdate(com.torreria.android.api.PIMapsAccessor.SimpleDataLoaderCallback)
         */
        public PIMapVenue accessFromCache() {
            final PIMapReference r = new SimpleReferenceLoader(getAccessor()).accessFromCache();
            if (r == null) {
                Log.e(TAG, "Data consistency error; have you executed SimpleReferenceLoader or SimpleVenueLoader's loadOrUpdate methods yet?"); //$NON-NLS-1$
                return null;
            }
            
            // Reuses a venue the reference already holds in memory before building a new one.
            PIMapVenue v = r.getLoadedVenue(); // Is data already loaded up in the reference object?
            if (v == null) {
                v = makeVenueInternal();
                if (v == null) {
                    Log.w(TAG, "Data consistency error, makeVenueInternal failed, did you pass a valid venue UUID?"); //$NON-NLS-1$
                    return null;
                }
            }
            
            if (!v.isLoaded()) {
                final boolean hasLocalUpdate;

                if (getDataController().lastSuccessfulVenueUpdate(getVenueID()) > 0) {
                    hasLocalUpdate = true;
                } else {
                    hasLocalUpdate = false;
                }
                
                if (hasLocalUpdate && v.loadVenueDataset(getDataController().getVenueDatabase(getVenueID()))) {
                    return v;
                } else {
                    return null;
                }
            } else {
                return v;
            }
        }

        @Override
        protected void beginLoadOrUpdate() {
            if (mUpdateReferenceToo) {
                updateReferenceThenVenue();
            } else {
                nextStepAfterReference();
            }
        }

        private void nextStepAfterReference() {
            // With neither a summary nor an ID, the stored coordinates are resolved to a venue ID
            // first.
            if (mVenue == null && mVenueID == null) {
                lookupVenue();
            } else {
                updateVenue();
            }
        }

        private void lookupVenue() {
            new LookupTask().execute();
        }

        private void updateVenue() {
            new LoaderTask().execute();
        }
        
        // When the reference is updated too, it takes the first 20% of the progress range.
        private int determineActualProgress(int updateType, int pct) {
            if (mUpdateReferenceToo) {
                if (updateType == 1) {
                    return (int) (0.2F * (float) pct);
                } else {
                    return 20 + (int) (0.8F * (float) pct);
                }
            } else {
                return pct;
            }
        }

        private void updateReferenceThenVenue() {

            final SimpleReferenceLoader referenceLoader = new SimpleReferenceLoader(getAccessor());
            referenceLoader.loadOrUpdate(new SimpleDataLoaderCallback() {
                @Override
                public void dataUpdated() {
                    proceedToVenue();
                }

                @Override
                public void dataUpdateFailed(FailureReason whyFailed, Throwable error, boolean usedStaleData) {
                    // A stale reference is still enough to find the venue, so loading continues;
                    // only a complete failure ends the chain.
                    if (usedStaleData) {
                        proceedToVenue();
                    } else {
                        getCallback().dataUpdateFailed(whyFailed, error, false);
                    }
                }

                private void proceedToVenue() {
                    nextStepAfterReference();
                }

                @Override
                public void dataProgressIsDeterminate(boolean isDeterminate) {
                    getCallback().dataProgressIsDeterminate(isDeterminate);
                }

                @Override
                public void dataProgress(int pct) {
                    getCallback().dataProgress(determineActualProgress(UPDATE_TYPE_REFERENCE, pct));
                }
            });
        }

        private PIMapVenue makeVenueInternal() {
            final PIMapReference r = new SimpleReferenceLoader(getAccessor()).accessFromCache();
            PIMapVenue v;

            // A venue ID is preferred when present; otherwise the venue summary is used.
            if (mVenueID != null && (mVenueID.getStoreID() != null || mVenueID.getVenueUUID() != null)) {
                v = r.makeVenueInternal(mVenueID);
            } else if (mVenue != null) {
                v = r.makeVenueInternal(mVenue);
            } else {
                throw new IllegalStateException("Unexpected loader state (this is a bug!)"); //$NON-NLS-1$
            }

            return v;
        }

        private class VenueDataControllerListener implements PIMapsDataController.DataControllerListener {
            private final PIMapVenue mLoadingVenue;

            public VenueDataControllerListener(PIMapVenue loadingVenue) {
                mLoadingVenue = loadingVenue;
            }

            private void loadDataset() {
                final boolean loadedSuccessfully = mLoadingVenue.loadVenueDataset(getDataController().getVenueDatabase(getVenueID()));
                if (!loadedSuccessfully) {
                    throw new RuntimeException("Unexpected, unrecoverable failure loading venue");
                } else {
                    // Publishes the venue to getLoadedVenue only after its dataset has loaded.
                    mLoadedVenue = mLoadingVenue;
                }
            }

            @Override
            public void onUpdateSuccess() {
                loadDataset();
                getCallback().dataUpdated();
            }

            @Override
            public void onUpdateError(Throwable error) {
                final boolean hasLocalUpdate;
                if (getDataController().lastSuccessfulVenueUpdate(getVenueID()) > 0) {
                    hasLocalUpdate = true;
                } else {
                    hasLocalUpdate = false;
                }

                if (hasLocalUpdate) {
                    loadDataset();
                }

                getCallback().dataUpdateFailed(FailureReason.FAILURE_UNKNOWN, error, hasLocalUpdate);
            }
        }

        private class LoaderTask extends AsyncTask<Void,Void,PIMapVenue> {
            public LoaderTask() {
                // EMPTY
            }

            @Override
            protected PIMapVenue doInBackground(Void... params) {
                // Runs off the main thread because building the venue may read the local reference
                // database.
                return makeVenueInternal();
            }

            @Override
            protected void onPostExecute(PIMapVenue result) {
                if (result == null) {
                    getCallback().dataUpdateFailed(FailureReason.FAILURE_ENTITY_DOES_NOT_EXIST, null, false);
                } else {
                    // Without a network, an already loaded venue is handed over as stale data
                    // rather than attempting an update.
                    if (!getAccessor().getReference().isNetworkAvailable()) {
                        if (!isCanceled()) {
                            if (result.isLoaded()) {
                                mLoadedVenue = result;
                            }

                            getCallback().dataUpdateFailed(FailureReason.FAILURE_NETWORK_NOT_AVAILABLE, null, result.isLoaded());
                        }
                    } else {
                        if (!isCanceled()) {
                            getDataController().updateVenueDeeply(getVenueID(), new VenueDataControllerListener(result));
                        }
                    }
                }
            }
        }

        private class LookupTask extends AsyncTask<Void,Void,PICommonVenueID> {

            @Override
            protected PICommonVenueID doInBackground(Void... params) {
                // Only the local reference is consulted, so this depends on the reference having
                // been loaded earlier in the chain.
                return PIMapsAccessor.getInstance().localLookupVenueByLocation(mVenueLat, mVenueLong);
            }

            @Override
            protected void onPostExecute(PICommonVenueID result) {
                if (result != null) {
                    // Stored before updateVenue so that the loader task and listeners use the
                    // resolved ID.
                    mVenueID = result;
                    updateVenue();
                } else {
                    getCallback().dataUpdateFailed(FailureReason.FAILURE_ENTITY_DOES_NOT_EXIST, null, false);
                }
            }
        }
    }


    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private static class BlockingReferenceLoader extends SimpleReferenceLoader {
        private Throwable mThrowable;
        private FailureReason mFailureReason;
        private boolean mLoaded, mLoadedFromCache;
        private final CountDownLatch mLatch = new CountDownLatch(1);

        public BlockingReferenceLoader(PIMapsAccessor accessor) {
            super(accessor);
        }

        public boolean isLoaded() {
            return mLoaded;
        }

        public boolean isLoadedFromCache() {
            return mLoadedFromCache;
        }

        public void loadOrUpdate() throws IOException {
            super.loadOrUpdate(new SimpleDataLoaderCallback() {
                @Override
                public void dataUpdated() {
                    mLoaded = true;
                    mLoadedFromCache = false;
                    mLatch.countDown();
                }

                @Override
                public void dataUpdateFailed(
                        FailureReason whyFailed,
                        Throwable error,
                        boolean usedStaleData)
                {
                    if (usedStaleData) {
                        mLoaded = true;
                        mLoadedFromCache = true;
                        mLatch.countDown();
                    } else {
                        mLoaded = false;
                        mFailureReason = whyFailed;
                        mThrowable = error;
                        mLatch.countDown();
                    }
                }

                @Override
                public void dataProgressIsDeterminate(boolean isDeterminate) {
                    // EMPTY
                }

                @Override
                public void dataProgress(int pct) {
                    // EMPTY
                }
            });

            while (true) {
                try {
                    // An interrupt ends the wait; the thread's interrupt status is restored.
                    mLatch.await();
                    break;
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new InterruptedIOException("Interrupted while loading reference");
                }
            }

            interpretAndThrowError();
        }

        private void interpretAndThrowError() throws IOException {
            final boolean isError;
            // Any recorded reason or throwable counts as an error; a stale-data fallback records
            // neither and so returns normally.
            if ((mFailureReason != null) || (mThrowable != null)) {
                isError = true;
            } else {
                isError = false;
            }

            if (mFailureReason != null) {
                // Each listed reason becomes an IOException wrapping the throwable, which may be
                // null; FAILURE_UNKNOWN is handled by the checks below.
                switch (mFailureReason) {
                    case FAILURE_ENTITY_DOES_NOT_EXIST:
                        throw new IOException(mThrowable);

                    case FAILURE_NETWORK_NOT_AVAILABLE:
                        throw new IOException(mThrowable);

                    case FAILURE_NETWORK_TIMEOUT:
                        throw new IOException(mThrowable);
                }
            }

            if (mThrowable != null) {
                throw new IOException(mThrowable);
            }

            if (isError) {
                throw new IOException("Unknown failure");
            }
        }
    }
}
