/*
 * Runs read-only SQL over the reference database and returns typed cursors already moved to their
 * first row, or null when nothing matches. Every venue query leaves out rows marked DELETED and
 * aliases venue_summary_id as _id. The three geo queries share one builder that lists a table
 * sorted by name, optionally filtered by a parent ID.
 */
package com.torreria.android.api.dao;

import android.database.Cursor;
import android.location.Location;

import com.torreria.commonapi.PICommonVenueID;

/** Queries of the reference dataset (the venue_summary table that the venue list sync fills). */
public class PIReference {

    /**
     * Column names shared by the SQL here and by PIMapVenueSummaryDataCursor's getters, so both
     * refer to the same columns.
     */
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

    /**
     * PIVenue's queries use this too. A null cursor passes through as null, and an empty one is
     * closed and dropped so it cannot stay open. Otherwise the cursor is left on its first row,
     * which is why callers can read that row without moving.
     */
    static Cursor first(Cursor c) {
        if (c != null && !c.moveToFirst()) {
            c.close();
            return null;
        }
        return c;
    }

    public PIMapVenueSummaryDataCursor getVenues(PISQLiteHelper db) {
        // Aliasing the key as _id gives the cursor the column that Android's CursorAdapter
        // requires; the rest of the row follows unchanged through *.
        final Cursor c = first(db.getReadableDatabase().rawQuery(
                "SELECT venue_summary_id AS _id, * FROM " + TABLE + " WHERE " + LIVE + " ORDER BY venue_name", null));
        return c == null ? null : new PIMapVenueSummaryDataCursor(c);
    }

    /** All venues, the nearest to the location first. */
    public PIMapVenueSummaryDataCursor getVenues(PISQLiteHelper db, Location location) {
        // The location must not be null. The sort key is a squared flat-map distance, with the
        // squared longitude difference weighted by cos² of the caller's latitude because meridians
        // converge. At latitude 60°, cos is 0.5 and the weight is 0.25, so one degree of longitude
        // counts as half a degree of latitude. Squared distances sort in the same order as real
        // ones, so no square root is needed.
        final double lat = location.getLatitude(), lng = location.getLongitude();
        final double cos2 = Math.pow(Math.cos(Math.toRadians(lat)), 2);
        // Placeholders bind in order, which is why the latitude and longitude are each passed
        // twice, followed by the weight.
        final Cursor c = first(db.getReadableDatabase().rawQuery(
                "SELECT venue_summary_id AS _id, * FROM " + TABLE + " WHERE " + LIVE
                        + " ORDER BY (latitude - ?) * (latitude - ?) + (longitude - ?) * (longitude - ?) * ?",
                new String[] {String.valueOf(lat), String.valueOf(lat), String.valueOf(lng), String.valueOf(lng),
                        String.valueOf(cos2)}));
        return c == null ? null : new PIMapVenueSummaryDataCursor(c);
    }

    public PIMapVenueSummaryDataCursor getVenuesForCity(PISQLiteHelper db, long cityId) {
        final Cursor c = first(db.getReadableDatabase().rawQuery("SELECT venue_summary_id AS _id, * FROM " + TABLE
                + " WHERE " + LIVE + " AND city_id = ? ORDER BY venue_name", new String[] {String.valueOf(cityId)}));
        return c == null ? null : new PIMapVenueSummaryDataCursor(c);
    }

    /**
     * With parentColumn null, both the WHERE clause and the argument array are omitted and
     * parentId is ignored. Table and column names are concatenated into the SQL, and only the
     * fixed names below are passed in.
     */
    private static Cursor geo(PISQLiteHelper db, String table, String idColumn, String parentColumn, long parentId) {
        return first(db.getReadableDatabase().rawQuery("SELECT " + idColumn + " AS _id, * FROM " + table
                + (parentColumn == null ? "" : " WHERE " + parentColumn + " = ?") + " ORDER BY name",
                parentColumn == null ? null : new String[] {String.valueOf(parentId)}));
    }

    public PIMapGeoCountryDataCursor getCountries(PISQLiteHelper db) {
        final Cursor c = geo(db, "geo_country", "country_id", null, 0);
        return c == null ? null : new PIMapGeoCountryDataCursor(c);
    }

    public PIMapGeoCountrySubdivisionDataCursor getGeoCountrySubdivisions(PISQLiteHelper db, long countryId) {
        // A countryId of zero or less drops the filter, so the subdivisions of every country come
        // back; getCities treats subdivisionId the same way.
        final Cursor c = geo(db, "geo_country_subdivision", "subdivision_id", countryId > 0 ? "country_id" : null, countryId);
        return c == null ? null : new PIMapGeoCountrySubdivisionDataCursor(c);
    }

    public PIMapGeoCityDataCursor getCities(PISQLiteHelper db, long subdivisionId) {
        final Cursor c = geo(db, "geo_city", "city_id", subdivisionId > 0 ? "subdivision_id" : null, subdivisionId);
        return c == null ? null : new PIMapGeoCityDataCursor(c);
    }

    public PIMapVenueSummaryDataCursor getVenue(PISQLiteHelper db, PICommonVenueID venueID) {
        // A null or empty UUID makes the lookup use the store ID instead. For example, an ID with
        // UUID "" and store ID "42" queries store_id = '42'.
        final boolean byUuid = venueID.getVenueUUID() != null && venueID.getVenueUUID().length() > 0;
        final Cursor c = first(db.getReadableDatabase().rawQuery(
                "SELECT venue_summary_id AS _id, * FROM " + TABLE + " WHERE " + LIVE + " AND " + (byUuid ? "venue_uuid" : "store_id") + " = ?",
                new String[] {byUuid ? venueID.getVenueUUID() : venueID.getStoreID()}));
        return c == null ? null : new PIMapVenueSummaryDataCursor(c);
    }
}
