package com.torreria.android.api.location.internal;

import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;

import com.torreria.android.api.PIMapReference;
import com.torreria.android.api.PIMapReference.NotInitializedException;
import com.torreria.android.api.dao.PIMapVenueSummaryDataCursor;
import com.torreria.android.api.dao.PIMapVenueSummaryDataCursor.PIMapVenueSummary;
import com.torreria.android.api.location.GoogleMyLocationEngine;
import com.torreria.android.api.location.PDELocationEngine;
import com.torreria.android.api.location.VenueLocationManager.VenueProximityState;
import com.torreria.android.api.net.MyHttpClient;
import com.torreria.android.api.net.utils.UserAgentUtils;
import com.torreria.android.api.utils.DebugUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Comparator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;

/**
 *
 * @hide
 */
public class VenueAwareLocationEngine extends CompositeLocationEngine {
    private final static String TAG = VenueAwareLocationEngine.class.getSimpleName();

    private final static boolean DEBUG = false;

    /**
     * Used with {@link #notifyStatusChanged(int, Bundle)} to deliver status for
     * the venue proximity state. The associated parcel contains
     * {@link #KEY_PROXIMITY_STATE}.
     */
    public static final int STATUS_PROXIMITY_STATE_CHANGE = 1;

    /**
     * An {@link Integer} setting from a {@link VenueProximityState} code.
     */
    public static final String KEY_PROXIMITY_STATE = "proximity-state";

    /**
     * A {@link String} setting containing a venue UUID.
     */
    public static final String KEY_PROXIMITY_VENUE = "proximity-venue";

    /**
     * Distance to engage PDE.
     */
    private static final int ENTERING_RADIUS = 805;

    /**
     * Distance to disengage PDE.
     */
    private static final int LEAVING_RADIUS = 1200;

    private final PIMapReference mVenueReference;
    private final Context mContext;
    private final PDEFingerprintStore mFingerprintStore;

    private PDELocationEngine mPDEEngine;
    private PDEState mPDEState;
    private PIMapVenueSummary mNearVenue;

    /* To get proximity notifications. */
    private PIMapVenueSummary mProximityTarget;
    private ProximityDetector mProximityDet;

    private static MyHttpClient sClient;

    private Context getContext() {
        return mContext;
    }

    public VenueAwareLocationEngine(Context context, PIMapReference venueReference) {
        mContext = context.getApplicationContext();
        mFingerprintStore = new PDEFingerprintStore(mContext);
        mVenueReference = venueReference;
        addEngine(createGoogleMyLocationEngine());
    }

    @Override
    public boolean enableLocation() {
        // Only a successful enable resets listeners to IDLE. Disable checks whether location was
        // on before the call so IDLE is sent only once per real transition.
        final boolean enabled = super.enableLocation();
        if (enabled) {
            notifyProximityState(VenueProximityState.IDLE, null);
        }
        return enabled;
    }

    @Override
    public void disableLocation() {
        final boolean wasEnabled = isLocationEnabled();
        super.disableLocation();
        if (wasEnabled) {
            notifyProximityState(VenueProximityState.IDLE, null);
        }
    }

    private void changePDEState(PDEState newState) {
        if (mPDEState != newState) {
            Log.d(TAG, "Changing PDE state from " + mPDEState + " to " + newState);
            mPDEState = newState;
        }
    }

    /**
     * @return a newly allocated Google my location engine preconfigured for
     *         this particular venue app.
     */
    private GoogleMyLocationEngine createGoogleMyLocationEngine() {
        GoogleMyLocationEngine engine = new GoogleMyLocationEngine(getContext());
        // Coarser accuracy on emulator builds.
        engine.setAccuracy(DebugUtils.isEmulatorBuild() ? 1 : 2);
        return engine;
    }

    /**
     * Create an engine ready to start getting locations.
     */
    private PDELocationEngine createPDELocationEngine(File pdemap) throws IOException {
        final PDELocationEngine engine = new PDELocationEngine(getContext());

        // Logging inside pdelib is only turned on when debugging.
        try {
            // DEBUG is a constant false, so PDE logging is always turned off here.
            engine.setLoggingEnabled(DEBUG);
        } catch (IOException e) {
            // Not being able to change PDE logging is not fatal.
            Log.w(TAG, "Cannot enable PDE debug", e);
        }

        engine.setVenue(pdemap);
        mPDEEngine = engine;
        return engine;
    }

    /**
     * @param location Where we are now.
     * @return The venue that we currently believe that we are near, or null.
     */
    @SuppressWarnings("deprecation")
    private PIMapVenueSummary getNearestVenue(Location location) {
        PIMapVenueSummary ret = null;

        // only handle this if we've ever gotten valid data from the maps
        // server
        PIMapVenueSummaryDataCursor venuesCursor = null;
        try {
            if (mVenueReference.isLoaded())
                venuesCursor = mVenueReference.getVenues(location);
        } catch (SQLiteException e) {
            // Only the error for a reference file without the venue_pdemap_file column is
            // tolerated, and it yields no venue. Every other SQLite error is rethrown. This
            // assumes the exception message is non-null.
            if (e.getMessage().contains("no such column: venue_pdemap_file")) {
                // An outdated reference file may lack the venue_pdemap_file
                // column; tolerate that rather than crash.
                Log.w(TAG, "HACK: Avoid crash when missing venue_pdemap_file column, proceed chaotically until the reference file can be updated...");
                return null;
            } else {
                throw e;
            }
        }
        // The cursor is null when the reference has not loaded yet, so no venue is returned until
        // map data has been loaded at least once.
        if (venuesCursor != null) {
            try {
                ret = venuesCursor.getPIMapVenueSummary();
            } finally {
                venuesCursor.close();
            }
        }
        return ret;
    }

    /**
     * @return The venue being entered or left, or null.
     */
    private PIMapVenueSummary isEnteringOrLeavingVenue(Location location) {
        PIMapVenueSummary ret = null;

        final PIMapVenueSummary nearest = getNearestVenue(location);
        if (nearest != null) {
            // A fresh ENTERING detector is built only when the nearest venue changes, so the
            // detector's state carries over between fixes for the same venue.
            if (mProximityTarget == null
                    || !nearest.getVenueID().getVenueUUID().equals(
                            mProximityTarget.getVenueID().getVenueUUID())) {
                // Switching to a different nearest venue while the old detector was watching for
                // LEAVING means the old venue has been left, so it is reported before the target
                // is replaced.
                if (mProximityDet != null
                        && mProximityDet.getDirection() == ProximityDetector.LEAVING) {
                    ret = mProximityTarget;
                }
                mProximityTarget = nearest;
                mProximityDet = new ProximityDetector(nearest.getLatitude(),
                        nearest.getLongitude(), ProximityDetector.ENTERING, ENTERING_RADIUS);
            }
            boolean tripped = ret == null && mProximityDet.determineProximity(location);
            if (tripped) {
                mProximityDet.getDirection();
                ret = mProximityTarget;
                // Watch for the opposite transition from now on.
                final int newDirection = mProximityDet.direction *= -1;
                mProximityDet = new ProximityDetector(nearest.getLatitude(),
                        nearest.getLongitude(), newDirection,
                        newDirection == ProximityDetector.LEAVING ?  LEAVING_RADIUS : ENTERING_RADIUS);
            }
        }

        return ret;
    }

    @Override
    protected boolean isBetterLocation(Location l, Location currentBestLocation) {
        boolean better = super.isBetterLocation(l, currentBestLocation);

        // Proximity state, PDE state and the download's onPostExecute are all read and written
        // here with no locking, so this method must only run on the main looper.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException("Not on the main thread, fuck the what!?");
        }

        // figure out which is the best location based on the current best and
        // running proximity detector.
        if (better) {
            final PIMapVenueSummary previousTarget = mProximityTarget;
            // The target is saved first because isEnteringOrLeavingVenue may replace it; the else
            // branch below compares against it to tell whether the target changed on this fix.
            final PIMapVenueSummary nearby = isEnteringOrLeavingVenue(l);
            if (nearby != null) {
                // A tripped venue that matches mNearVenue means it is being left. A different
                // venue while mNearVenue is set is treated as a broken invariant and throws.
                if (mNearVenue != null) {
                    if (nearby.getVenueID().getVenueUUID().equals(
                                    mNearVenue.getVenueID().getVenueUUID())) {
                        // We were near this venue and now we are elsewhere,
                        // disengage the PDE engine.
                        Log.i(TAG, "Leaving PDE area, disengaging");
                        disengagePDE();
                        notifyProximityState(VenueProximityState.OUT_OF_VENUE,
                                mNearVenue.getVenueID().getVenueUUID());
                        mNearVenue = null;
                    } else {
                        // We were near another venue, assert that things are
                        // in stable state.
                        throw new AssertionError("Nearby venue=" + nearby
                                + " discrepency; mNearVenue=" + mNearVenue);
                    }
                } else {
                    // We were not near this venue, but now we are. Download
                    // the appropriate PDE and remember that we are now in the
                    // vicinity.
                    Log.i(TAG, "Entered PDE area for " + nearby.getVenueName()
                            + ", downloading...");
                    mNearVenue = nearby;
                    engageOrDownloadPDE(nearby);
                    notifyProximityState(VenueProximityState.NEAR_VENUE,
                            nearby.getVenueID().getVenueUUID());
                }
            } else {
                if (mProximityTarget != null) {
                    // When nothing tripped but the target just changed, the new venue is reported
                    // as OUT_OF_VENUE because the user is not yet inside its radius.
                    if ((previousTarget == null) || (!mProximityTarget.getVenueID()
                            .getVenueUUID()
                            .equals(previousTarget.getVenueID().getVenueUUID()))) {
                        notifyProximityState(VenueProximityState.OUT_OF_VENUE, mProximityTarget
                                .getVenueID().getVenueUUID());
                    }
                }
            }
        }

        return better;
    }

    private void notifyProximityState(VenueProximityState state, String venueUUID) {
        final Bundle bundle = new Bundle();
        bundle.putInt(KEY_PROXIMITY_STATE, state.ordinal());
        bundle.putString(KEY_PROXIMITY_VENUE, venueUUID);
        notifyStatusChanged(STATUS_PROXIMITY_STATE_CHANGE, bundle);
    }

    private void engageOrDownloadPDE(PIMapVenueSummary nearby) {
        if (!PDELocationEngine.hasPDELib()) {
            Log.w(TAG, "PDE cannot be engaged because pdelib is not linked in this package");

        } else if (nearby.getVenuePDEMapFile() == null) {
            // Log this as a warning-only, since the PDE location engine will
            // simply never go on, but that's okay.
            Log.w(TAG, "PDE cannot be engaged because this venue does not have a PDE file");

        } else {
            // check for locally cached PDE file for this venue, if found, then
            // engage it, otherwise request to download the file.
            final File fingerprint = mFingerprintStore.get(nearby);
            if (fingerprint != null) {
                engagePDE(fingerprint, nearby);
            } else {
                downloadAndEngagePDE(nearby);
            }
            // Both the cached and the download paths return here, so only the two early failure
            // branches fall through and mark the state FAILED.
            return;
        }

        // A bit gross: make sure we clean up and don't try to try again.
        changePDEState(PDEState.FAILED);
    }

    private void downloadAndEngagePDE(PIMapVenueSummary nearby) {
        final Uri pdemapURL = PIMapReference.getBaseUri()
                .buildUpon().appendEncodedPath("datasets")
                .appendPath(nearby.getVenuePDEMapFile())
                .build();
        final File storage = mFingerprintStore.requestStorage(nearby);
        final DownloadPDEMap downloader = new DownloadPDEMap(getContext(), nearby, storage);

        downloader.execute(pdemapURL);
        // The state is set to ENGAGING after execute, but onPostExecute runs later on the main
        // thread, so it still sees ENGAGING unless something changed the state in the meantime.
        changePDEState(PDEState.ENGAGING);
    }

    /**
     * @param pdemap The PDE map file, in the fingerprints directory of this app.
     */
    private void engagePDE(File pdemap, PIMapVenueSummary nearby) {
        try {
            PDELocationEngine engine = createPDELocationEngine(pdemap);
            // finally, inject the PDE engine into candidates.
            addEngine(engine);
            // mNearVenue must be non-null and match the venue being engaged; a download that
            // finishes after the user moved to another venue is discarded before it gets here.
            if (nearby.getVenueID().getVenueUUID().equals(
                            mNearVenue.getVenueID().getVenueUUID())) {
                changePDEState(PDEState.ENGAGED);
            } else {
                // We were near another venue, assert that things are
                // in stable state.
                throw new AssertionError("Nearby venue=" + nearby
                        + " discrepency; mNearVenue=" + mNearVenue);
            }
        } catch (IOException e) {
            Log.e(TAG, "Error engaging PDE", e);
        }
    }

    private void disengagePDE() {
        // disengage PDE engine.
        if (mPDEEngine != null) {
            removeEngine(mPDEEngine);
            mNearVenue = null;
        }
        changePDEState(PDEState.DISENGAGED);
    }

    private class DownloadPDEMap extends AsyncTask<Uri, Void, File> {
        private final File mOutputFile;
        private final PIMapVenueSummary mVenue;

        public DownloadPDEMap(Context context, PIMapVenueSummary venue, File outputFile) {
            super();

            // The HTTP client is static and shared by all downloads. It is built once under a
            // class lock, and PIMapReference must already be initialized to provide credentials.
            synchronized (DownloadPDEMap.class) {
                if (sClient == null) {
                    sClient = MyHttpClient.newInstance(UserAgentUtils.getUserAgent(context),
                            context);
                    sClient.setLoggingEnabled(false);

                    // Use preemptive Authentication otherwise the server will
                    // not accept requests.
                    sClient.setUsePreemptiveAuth(true);

                    // Supply credentials to the client.
                    try {
                        PIMapReference.getInstance();
                    } catch (NotInitializedException e) {
                        throw new IllegalStateException(e);
                    }
                    // XXX: assume the map server is on same host; if we ever
                    // host them on a third-party CDN, we would have to pipe
                    // through an additional URI here.
                    sClient.getCredentialsProvider().setCredentials(
                            new AuthScope(null, AuthScope.ANY_PORT),
                            PIMapReference.getCredentials());
                }
            }

            mVenue = venue;
            mOutputFile = outputFile;
        }

        @Override
        protected File doInBackground(Uri... params) {
            final String strUri = params[0].toString();
            final HttpGet get = new HttpGet(strUri);
            File ret = null;
            try {
                // The result is null when the response has no body or the zip has no entries, or
                // when an IOException is thrown. onPostExecute treats all of these as a failed
                // download.
                ret = sClient.execute(get, new SingleFileInZipResponse(mOutputFile));
            } catch (IOException e) {
                Log.d(TAG, "Failed to download PDE map", e);
            }
            return ret;
        }

        @Override
        protected void onPostExecute(File result) {
            if (result == null) {
                // A failed download only moves the state to FAILED while still ENGAGING, so a
                // later DISENGAGED state is left as it is.
                if (mPDEState == PDEState.ENGAGING) {
                    changePDEState(PDEState.FAILED);
                }
            } else if (!isLocationEnabled()) {
                // Location has been disabled, but this AsyncTask has not been
                // cancelled, so it just may have succeeded. Bail. Noting the
                // potential error condition as a warning, as this is likely
                // an issue only in debugging.
                Log.w(TAG, "Map downloaded, but location is no longer available, discarding...");
            } else if (mPDEState == PDEState.ENGAGING
                    && mVenue.getVenueID().getVenueUUID().equals(
                            mNearVenue.getVenueID().getVenueUUID())) {
                engagePDE(result, mVenue);
            } else {
                Log.w(TAG, "Map downloaded, but the PDE engine has since changed state "
                        + "(it is now " + VenueAwareLocationEngine.this.mPDEState + ")"
                        + ", not engaging...");
            }
        }

    }

    private enum PDEState {
        ENGAGING,
        ENGAGED,
        DISENGAGED,
        FAILED;
    }

    private static class PDEFingerprintStore {
        private static final int NUM_TO_KEEP = 5;
        /**
         * One hour, in milliseconds.
         */
        private static final int MAX_AGE = 60 * 60 * 1000;

        /**
         * The store is built with the application context; the weak reference means getContext may
         * return null if that context is collected.
         */
        private final WeakReference<Context> mContext;

        public PDEFingerprintStore(Context context) {
            mContext = new WeakReference<Context>(context);
        }

        private Context getContext() {
            return mContext.get();
        }

        private File getFingerprintsDirectory() {
            return getContext().getDir("fingerprints", 0);
        }

        private File getFingerprintFile(PIMapVenueSummary venue) {
            return new File(getFingerprintsDirectory(), "fingerprint-"
                            + venue.getVenueID().getVenueUUID() + ".pnt");
        }

        public File get(PIMapVenueSummary venue) {
            File ret = getFingerprintFile(venue);
            if (!ret.exists()) {
                ret = null;
            } else if (System.currentTimeMillis() - ret.lastModified() > MAX_AGE) {
                ret = null;
            }
            return ret;
        }

        public File requestStorage(PIMapVenueSummary venue) {
            deleteOldFiles();
            return getFingerprintFile(venue);
        }

        private void deleteOldFiles() {
            final File baseDir = getFingerprintsDirectory();
            final File[] files = baseDir.listFiles();
            // Files are pruned only before a new download, keeping the five most recently
            // modified; with fewer than five files nothing is deleted. This assumes listFiles does
            // not return null.
            if (files.length >= NUM_TO_KEEP) {
                Arrays.sort(files, sSortNewestFirst);
                for (int i = NUM_TO_KEEP, N = files.length; i < N; i += 1) {
                    final File cur = files[i];
                    cur.delete();
                }
            }
        }

        private static final Comparator<File> sSortNewestFirst = new Comparator<File>() {
            @Override
            public int compare(File lhs, File rhs) {
                final long am = lhs.lastModified(), bm = rhs.lastModified();
                int ret;
                if (am > bm) {
                    ret = -1;  // a is newer than b, put it first.
                } else if (am < bm) {
                    ret = 1;
                } else {
                    ret = 0;
                }
                return ret;
            }
        };
    }

    /**
     * Unzip a single entry.
     */
    private static class SingleFileInZipResponse implements ResponseHandler<File> {
        private final File mOutput;

        public SingleFileInZipResponse(File output) {
            mOutput = output;
        }

        @Override
        public File handleResponse(HttpResponse response) throws ClientProtocolException,
                IOException {
            File ret = null;
            HttpEntity entity = response.getEntity();
            if (entity != null) {
                final InputStream in = entity.getContent();
                try {
                    ret = unpackAsFile(in);
                } finally {
                    in.close();
                }
            }
            return ret;
        }

        private File unpackAsFile(InputStream entityIn) throws IOException {
            final ZipInputStream in = new ZipInputStream(entityIn);
            ZipEntry entry = in.getNextEntry();
            if (entry != null) {
                final FileOutputStream out = new FileOutputStream(mOutput);
                boolean complete = false;
                try {
                    final byte[] buf = new byte[4096];
                    int n;
                    // Only the first zip entry is written, overwriting the output file. Later
                    // entries are read past and logged, and their contents are not written.
                    while ((n = in.read(buf)) >= 0) {
                        out.write(buf, 0, n);
                    }
                    complete = true;
                } finally {
                    out.close();
                    if (!complete) {
                        mOutput.delete();
                    }
                }
            } else {
                Log.e(TAG, "Zip file doesn't have any entries?");
                return null;
            }
            // Read out the zip entries and discard them, we have no interest
            // in reading any more than the first record.
            while ((entry = in.getNextEntry()) != null) {
                Log.w(TAG, "Discarding extraneous entry " + entry.getName());
            }
            return mOutput;
        }
    }

    /**
     * Detect when the user enters or leaves the vicinity.
     */
    private static class ProximityDetector {
        private float lastRelativeDistance;
        private float lastExactDistance;
        private double objectLatitude;
        private double objectLongitude;
        private float radius;
        private int direction;
        private boolean firstSample;

        /**
         * Detecting that the user is entering the object's vicinity. Vicinity
         * is defined as a radius around it.
         */
        public static final int ENTERING = -1;

        /**
         * Detecting that the user is leaving the object's vicinity. Vicinity
         * is defined as a radius around it.
         */
        public static final int LEAVING = 1;

        public ProximityDetector(double objLat, double objLon, int direction, float radius) {
            firstSample = true;
            objectLatitude = objLat;
            objectLongitude = objLon;
            this.direction = direction;
            this.radius = radius;
        }

        public static String getDirectionString(int direction) {
            String directionName;
            switch (direction) {
            case ENTERING:
                directionName = "ENTERING";
                break;
            case LEAVING:
                directionName = "LEAVING";
                break;
            default:
                throw new IllegalArgumentException("Unknown direction=" + direction);
            }
            return directionName;
        }

        public int getDirection() {
            return direction;
        }

        public boolean determineProximity(Location sample) {
            boolean proximityTrip = false;
            float relativeDistance, exactDistance, lastExactDistance;
            double objectLat = this.objectLatitude;
            double objectLon = this.objectLongitude;
            double sampleLat = sample.getLatitude();
            double sampleLon = sample.getLongitude();
            relativeDistance = computeRelativeDistance(objectLat, objectLon, sampleLat, sampleLon);
            // Distance samples are compared as raw degree differences, which is cheap; the exact
            // distance is only computed after the first sample or when the degree distance has at
            // least halved (entering) or doubled (leaving) since the last accepted sample. For
            // example, entering with a last relative distance of 0.02 needs a new one of 0.01 or
            // less before the radius is checked again.
            if (firstSample || isSignificantMovement(lastRelativeDistance, relativeDistance, direction)) {
                lastExactDistance = this.lastExactDistance;
                lastRelativeDistance = relativeDistance;
                exactDistance = computeExactDistance(objectLat, objectLon, sampleLat, sampleLon);
                this.lastExactDistance = exactDistance;
                float accuracy = sample.hasAccuracy() ? sample.getAccuracy() : 0;
                // Accuracy is subtracted so the detector uses the nearest point the fix could be
                // at, clamped at zero. For example, 900 m away with 150 m accuracy gives 750 m,
                // which trips the 805 m entering radius.
                float adjustedDistance = Math.max(exactDistance - accuracy, 0);
                proximityTrip = isProximityTripped(adjustedDistance, radius, direction);
                firstSample = false;
            }

            return proximityTrip;
        }

        private static boolean isSignificantMovement(float thenDist, float nowDist, int direction) {
            boolean result;
            if (direction < 0) {
                // With the -1/1 direction codes, entering needs the distance to halve and leaving
                // needs it to double.
                result = nowDist <= thenDist / 2;
            } else {
                result = nowDist >= 2 * thenDist;
            }
            return result;
        }

        private static boolean isProximityTripped(float adjustedDistance, float targetDistance, int direction) {
            boolean result;
            if (direction < 0) {
                // The comparisons are strict, so a distance exactly on the radius trips in neither
                // direction.
                result = adjustedDistance < targetDistance;
            } else {
                result = adjustedDistance > targetDistance;
            }
            return result;
        }

        /**
         * Computes a relative distance of two points by using Pythagoras
         * formulae. This is not a real distance, but since this method's
         * principle goal is detecting relative movements from the center (sink
         * or a source) this computation will do as a good estimate.
         *
         * @param objLat the latitude of the object
         * @param objLon the longitude of the object
         * @param sampleLat the latitude of the newly found location sample
         * @param sampleLon the longitude of the newly found location sample
         */
        private static float computeRelativeDistance(double objLat, double objLon, double sampleLat, double sampleLon) {
            // This is a plain Euclidean distance in degrees, not metres. A degree of longitude is
            // shorter away from the equator, so this value is only compared with earlier values
            // from the same detector.
            final double latitudeDifference = objLat - sampleLat;
            final double longitudeDifference = objLon - sampleLon;
            return (float) Math.sqrt(latitudeDifference * latitudeDifference + longitudeDifference * longitudeDifference);
        }

        private static float computeExactDistance(double objLat, double objLon, double sampleLat, double sampleLon) {
            final float results[] = new float[1];
            // The exact distance in metres comes from the platform's distance calculation and is
            // compared with the metre radii.
            Location.distanceBetween(objLat, objLon, sampleLat, sampleLon, results);
            return results[0];
        }
    }
}
