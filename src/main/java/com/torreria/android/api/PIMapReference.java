package com.torreria.android.api;

import android.content.Context;
import android.location.Location;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.torreria.android.api.dao.PIMapGeoCityDataCursor;
import com.torreria.android.api.dao.PIMapGeoCountryDataCursor;
import com.torreria.android.api.dao.PIMapGeoCountrySubdivisionDataCursor;
import com.torreria.android.api.dao.PIMapVenueSummaryDataCursor;
import com.torreria.android.api.dao.PIReference;
import com.torreria.android.api.dao.PISQLiteHelper;
import com.torreria.commonapi.PICommonVenueID;

import org.apache.http.auth.Credentials;

import java.io.File;

/**
 * The Reference: the list of venues the service offers (the venue list dataset), used to find a
 * venue by location or ID and to make its {@link PIMapVenue}.
 */
public class PIMapReference {
    private static PIMapReference sInstance;
    private static Uri sBaseUri;
    private static Credentials sCredentials;

    private final Context mContext;
    private final PIReference mDelegate = new PIReference();
    private volatile PISQLiteHelper mHelper;
    private PIMapVenue mLoadedVenue;

    /** Thrown when the reference is used before its dataset is loaded. */
    public static class NotInitializedException extends IllegalStateException {
        public NotInitializedException() {
            super("The reference dataset is not loaded");
        }
    }

    private PIMapReference(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized PIMapReference getInstance(Context context, String baseUri, Credentials credentials) {
        sBaseUri = Uri.parse(baseUri);
        sCredentials = credentials;
        if (sInstance == null) {
            sInstance = new PIMapReference(context);
        }
        return sInstance;
    }

    /** The reference made by {@link PIMapsAccessor#initWithEnvironment}. */
    public static synchronized PIMapReference getInstance() throws NotInitializedException {
        if (sInstance == null) {
            throw new NotInitializedException();
        }
        return sInstance;
    }

    /** The credentials of the venue service. */
    public static Credentials getCredentials() {
        return sCredentials;
    }

    public static Uri getBaseUri() {
        return sBaseUri;
    }

    public boolean isLoaded() {
        return mHelper != null;
    }

    /** Opens the downloaded venue list; false when there is none. */
    public synchronized boolean loadReferenceDataset(File database) {
        if (database == null || !database.isFile()) {
            return false;
        }
        if (mHelper != null) {
            mHelper.close();
        }
        mHelper = new PISQLiteHelper(database.getAbsolutePath());
        return true;
    }

    private PISQLiteHelper helper() {
        final PISQLiteHelper helper = mHelper;
        if (helper == null) {
            throw new NotInitializedException();
        }
        return helper;
    }

    /** All venues by name, or null if there are none. */
    public PIMapVenueSummaryDataCursor getVenues() {
        return mDelegate.getVenues(helper());
    }

    /** All venues, the nearest to the location first, or null if there are none. */
    public PIMapVenueSummaryDataCursor getVenues(Location location) {
        return mDelegate.getVenues(helper(), location);
    }

    public PIMapVenueSummaryDataCursor getVenuesForCity(long cityId) {
        return mDelegate.getVenuesForCity(helper(), cityId);
    }

    public PIMapGeoCountryDataCursor getCountries() {
        return mDelegate.getCountries(helper());
    }

    public PIMapGeoCountrySubdivisionDataCursor getGeoCountrySubdivisions() {
        return mDelegate.getGeoCountrySubdivisions(helper(), 0);
    }

    public PIMapGeoCountrySubdivisionDataCursor getGeoCountrySubdivisionsForCountry(long countryId) {
        return mDelegate.getGeoCountrySubdivisions(helper(), countryId);
    }

    public PIMapGeoCityDataCursor getCities() {
        return mDelegate.getCities(helper(), 0);
    }

    public PIMapGeoCityDataCursor getCitiesForSubdivision(long subdivisionId) {
        return mDelegate.getCities(helper(), subdivisionId);
    }

    public boolean isNetworkAvailable() {
        final ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** The venue most recently made by this reference, if it has loaded its dataset. */
    public synchronized PIMapVenue getLoadedVenue() {
        return mLoadedVenue != null && mLoadedVenue.isLoaded() ? mLoadedVenue : null;
    }

    synchronized PIMapVenue makeVenueInternal(PICommonVenueID venueID) {
        final PIMapVenueSummaryDataCursor c = mDelegate.getVenue(helper(), venueID);
        if (c == null) {
            return null;
        }
        try {
            return makeVenueInternal(c.getPIMapVenueSummary());
        } finally {
            c.close();
        }
    }

    synchronized PIMapVenue makeVenueInternal(PIMapVenueSummaryDataCursor.PIMapVenueSummary summary) {
        if (mLoadedVenue == null || !mLoadedVenue.getVenueUUID().equals(summary.getVenueUUID())) {
            mLoadedVenue = new PIMapVenue(mContext, summary);
        }
        return mLoadedVenue;
    }
}
