/*
 * Reads venue list rows by column name and turns the current row into a plain value object. Each
 * getter looks up its column's index on every call, so a missing column throws
 * IllegalArgumentException when it is read, not when the cursor is wrapped. PIReference builds
 * these cursors already on their first row. getPIMapVenueSummary copies whatever row the cursor is
 * on, so callers move the cursor before each copy.
 */
package com.torreria.android.api.dao;

import android.database.Cursor;

import com.torreria.commonapi.PICommonVenueID;

/** Rows of the reference (venue list) dataset, one a venue. */
public class PIMapVenueSummaryDataCursor extends AbstractDataCursor {
    public PIMapVenueSummaryDataCursor(Cursor cursor) {
        super(cursor);
    }

    public static PIMapVenueSummaryDataCursor getInstance(Cursor cursor) {
        return new PIMapVenueSummaryDataCursor(cursor);
    }

    public long getVenueId() { return getLong(getColumnIndexOrThrow(PIReference.VenueSummaryColumns.VENUE_ID)); }

    public String getVenueUUID() { return getString(getColumnIndexOrThrow(PIReference.VenueSummaryColumns.VENUE_UUID)); }

    public String getStoreID() { return getString(getColumnIndexOrThrow(PIReference.VenueSummaryColumns.STORE_ID)); }

    public String getVenueName() { return getString(getColumnIndexOrThrow(PIReference.VenueSummaryColumns.VENUE_NAME)); }

    public double getLatitude() { return getDouble(getColumnIndexOrThrow(PIReference.VenueSummaryColumns.LATITUDE)); }

    public double getLongitude() { return getDouble(getColumnIndexOrThrow(PIReference.VenueSummaryColumns.LONGITUDE)); }

    /**
     * Built from the UUID column alone; the store ID that getStoreID reads is not carried into it.
     */
    public PICommonVenueID getVenueID() {
        return PICommonVenueID.createWithVenueUUID(getVenueUUID());
    }

    /** A copy of the current row, kept after the cursor is closed. */
    public PIMapVenueSummary getPIMapVenueSummary() {
        // The map file column is read here by its literal name and, like the other columns, throws
        // if the query result lacks it; the store ID is not part of the copy.
        return new PIMapVenueSummary(getVenueId(), getVenueID(), getVenueName(), getLatitude(), getLongitude(),
                getString(getColumnIndexOrThrow("venue_pdemap_file")));
    }

    /**
     * Immutable snapshot of one venue row: every field is final and set once by the
     * package-private constructor, so only code in this package creates one.
     */
    public static class PIMapVenueSummary {
        private final long mVenueId;
        private final PICommonVenueID mVenueID;
        private final String mVenueName;
        private final double mLatitude, mLongitude;
        private final String mVenuePDEMapFile;

        PIMapVenueSummary(long venueId, PICommonVenueID venueID, String venueName, double latitude, double longitude,
                String venuePDEMapFile) {
            mVenueId = venueId;
            mVenueID = venueID;
            mVenueName = venueName;
            mLatitude = latitude;
            mLongitude = longitude;
            mVenuePDEMapFile = venuePDEMapFile;
        }

        public long getVenueId() { return mVenueId; }

        public PICommonVenueID getVenueID() { return mVenueID; }

        /**
         * Not stored on its own but taken from the held venue ID each time.
         */
        public String getVenueUUID() { return mVenueID.getVenueUUID(); }

        public String getVenueName() { return mVenueName; }

        public double getLatitude() { return mLatitude; }

        public double getLongitude() { return mLongitude; }

        /** The name of the venue's positioning (PDE) map file on the service, or null if it has none. */
        public String getVenuePDEMapFile() { return mVenuePDEMapFile; }
    }
}
