package com.torreria.android.api.dao;

import android.database.Cursor;
import android.location.Location;

import com.torreria.commonapi.PICommonVenueID;

/** Queries of the reference dataset (the venue_summary table that the venue list sync fills). */
public class PIReference {

    public interface VenueSummaryColumns {
        String VENUE_ID = "venue_id";
        String VENUE_UUID = "venue_uuid";
        String STORE_ID = "store_id";
        String VENUE_NAME = "venue_name";
        String LATITUDE = "latitude";
        String LONGITUDE = "longitude";
    }

    private static final String TABLE = "venue_summary";

    /** A live venue: the sync keeps DELETED rows, which no query returns. */
    private static final String LIVE = "(server_action IS NULL OR server_action != 'DELETED')";

    static Cursor first(Cursor c) {
        if (c != null && !c.moveToFirst()) {
            c.close();
            return null;
        }
        return c;
    }

    public PIMapVenueSummaryDataCursor getVenues(PISQLiteHelper db) {
        final Cursor c = first(db.getReadableDatabase().rawQuery(
                "SELECT * FROM " + TABLE + " WHERE " + LIVE + " ORDER BY venue_name", null));
        return c == null ? null : new PIMapVenueSummaryDataCursor(c);
    }

    /** All venues, the nearest to the location first. */
    public PIMapVenueSummaryDataCursor getVenues(PISQLiteHelper db, Location location) {
        final double lat = location.getLatitude(), lng = location.getLongitude();
        final double cos2 = Math.pow(Math.cos(Math.toRadians(lat)), 2);
        final Cursor c = first(db.getReadableDatabase().rawQuery(
                "SELECT * FROM " + TABLE + " WHERE " + LIVE
                        + " ORDER BY (latitude - ?) * (latitude - ?) + (longitude - ?) * (longitude - ?) * ?",
                new String[] {String.valueOf(lat), String.valueOf(lat), String.valueOf(lng), String.valueOf(lng),
                        String.valueOf(cos2)}));
        return c == null ? null : new PIMapVenueSummaryDataCursor(c);
    }

    public PIMapVenueSummaryDataCursor getVenue(PISQLiteHelper db, PICommonVenueID venueID) {
        final boolean byUuid = venueID.getVenueUUID() != null && venueID.getVenueUUID().length() > 0;
        final Cursor c = first(db.getReadableDatabase().rawQuery(
                "SELECT * FROM " + TABLE + " WHERE " + LIVE + " AND " + (byUuid ? "venue_uuid" : "store_id") + " = ?",
                new String[] {byUuid ? venueID.getVenueUUID() : venueID.getStoreID()}));
        return c == null ? null : new PIMapVenueSummaryDataCursor(c);
    }
}
