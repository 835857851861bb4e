/*
 * Persists booking itineraries keyed by record locator, together with their eagerly loaded
 * segments and passengers. createOrUpdateItinerary merges departure-timing flags from JSON into
 * the stored row. Getters then derive upcoming segments and legs by asking each segment for its
 * upcoming legs. A should_delete column marks rows as deleted: getAll skips marked rows, while
 * deleteAll removes every row. A segment list built on first access is cached in memory and reused
 * by the segment helpers.
 */
package com.ralriren.RalriRenAndroid.data.model;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.ralriren.RalriRenAndroid.data.BaseObservableDaoImpl;
import com.ralriren.RalriRenAndroid.data.local.model.User;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = Itinerary.TABLE_NAME, daoClass = BaseObservableDaoImpl.class)
public final class Itinerary {

    public static final String TABLE_NAME = "itineraries";

    @SuppressWarnings("UnusedDeclaration")
    private static final String TAG = Itinerary.class.getSimpleName();

    private static final String COLUMN_SHOULD_DELETE = "should_delete";
    public static final String COLUMN_IS_NONREV_BOOKING = "is_nonrev_booking";

    private static final String JSON_KEY_RECORD_LOCATOR = "RecordLocator";
    private static final String JSON_KEY_ARRIVED = "isArrivedMode";
    private static final String JSON_KEY_IS_NONREV_BOOKING = "IsNonRevBooking";
    private static final String JSON_KEY_24_HOUR_MODE = "isDeparture24hoursMode";
    private static final String JSON_KEY_24_TO_48_HOUR_MODE = "isDepartureBetween24And48hoursMode";
    private static final String JSON_KEY_MORE_THAN_48_HOUR_MODE = "isDepartureGreaterThan48HoursMode";

    /**
     * The record locator is the primary key, so createOrUpdate matches rows on it.
     */
    @DatabaseField(id = true, uniqueIndex = true)
    private String recordLocator;
    @DatabaseField
    private boolean isSoon; // Less than 24 hours to departure?
    @DatabaseField
    private boolean isNearFuture; // Between 24 and 48 hours to departure?
    @DatabaseField
    private boolean isDistantFuture; // More than 48 hours to departure?
    @DatabaseField
    private boolean isArrivedMode; // We've arrived?
    @DatabaseField(columnName = COLUMN_IS_NONREV_BOOKING)
    private boolean isNonRevBooking; // This booking is non-rev standby?
    /**
     * A deletion flag. getAll excludes rows where it is true, and getUpcomingSegments returns
     * nothing while it is set.
     */
    @DatabaseField(columnName = COLUMN_SHOULD_DELETE)
    private boolean delete;

    /**
     * Segments are loaded eagerly in ascending sequence order, which getStartSegment and
     * getNextUpcomingSegment depend on.
     */
    @ForeignCollectionField(orderColumnName = "sequence", maxEagerLevel = 5, eager = true)
    private ForeignCollection<ItinerarySegment> segments;

    @ForeignCollectionField(orderColumnName = "passengerSequence", maxEagerLevel = 5, eager = true)
    private ForeignCollection<ItineraryPassenger> itineraryPassengers;

    /**
     * Not a database column. It is copied from segments on the first getSegments call and not
     * rebuilt afterwards, so later changes to the foreign collection do not show up in it.
     */
    private ArrayList<ItinerarySegment> mSegmentList;

    @SuppressWarnings("UnusedDeclaration")
    private Itinerary() {
    }

    public String getRecordLocator() {
        return recordLocator;
    }

    public boolean isSoon() {
        return isSoon;
    }

    public void setSoon(boolean soon) {
        isSoon = soon;
    }

    public boolean isNearFuture() {
        return isNearFuture;
    }

    public void setNearFuture(boolean nearFuture) {
        isNearFuture = nearFuture;
    }

    public boolean isDistantFuture() {
        return isDistantFuture;
    }

    public void setDistantFuture(boolean distantFuture) {
        isDistantFuture= distantFuture;
    }

    public boolean isArrivedMode() {
        return isArrivedMode;
    }

    public void setArrivedMode(boolean arrivedMode) {
        isArrivedMode = arrivedMode;
    }

    public Collection<ItineraryPassenger> getPassengers() {
        return itineraryPassengers;
    }

    /**
     * Returns the passenger with the lowest passengerSequence, or null if there are no passengers.
     */
    public ItineraryPassenger getPrimaryPassenger() {
        Iterator<ItineraryPassenger> it = this.itineraryPassengers.iterator();

        return it.hasNext() ? it.next() : null;
    }

    public List<ItinerarySegment> getSegments() {
        if (mSegmentList == null) {
            mSegmentList = new ArrayList<>(this.segments);
        }
        return mSegmentList;
    }

    /**
     * Throws IndexOutOfBoundsException when the itinerary has no segments.
     */
    public ItinerarySegment getStartSegment() {
        return getSegments().get(0);
    }

    /**
     * Keeps the segments that have at least one upcoming leg. The delete check is repeated for
     * each segment, so an itinerary flagged for deletion always gives an empty list.
     */
    public List<ItinerarySegment> getUpcomingSegments() {
        List<ItinerarySegment> returnList = new ArrayList<>();

        for (ItinerarySegment segment : getSegments()) {
            List<ItineraryLeg> legList = segment.getUpcomingLegs();
            if (legList != null && legList.size() > 0 && !this.shouldDelete()) {
                returnList.add(segment);
            }
        }

        return returnList;
    }

    /**
     * Returns the first segment in sequence order that has an upcoming leg, or null. Unlike
     * getUpcomingSegments, it ignores the delete flag.
     */
    public ItinerarySegment getNextUpcomingSegment() {
        ItinerarySegment seg = null;
        for (ItinerarySegment segment : getSegments()) {
            if (segment.getUpcomingLegs().size() > 0) {
                seg = segment;
                break;
            }
        }
        return seg;
    }

    /**
     * Concatenates the upcoming legs of all segments, in segment order and then in the order each
     * segment returns its legs.
     */
    public List<ItineraryLeg> getUpcomingLegs() {
        List<ItineraryLeg> resultLegs = new ArrayList<>();
        for (ItinerarySegment segment : getSegments()) {
            List<ItineraryLeg> legs = segment.getUpcomingLegs();
            if (legs.size() > 0) {
                resultLegs.addAll(legs);
            }
        }
        return resultLegs;
    }

    /**
     * Walks the foreign collection directly rather than the cached list, and returns on the first
     * interline leg it finds.
     */
    public boolean hasInterlineFlight() {
        for (ItinerarySegment segment : segments) {
            for (ItineraryLeg leg : segment.getLegs()) {
                if (leg.isInterline()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean hasInfantPassenger() {
        if (itineraryPassengers != null) {
            for (ItineraryPassenger passenger : itineraryPassengers) {
                if (passenger.isInfant()) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean shouldDelete() {
        return this.delete;
    }

    public void setDelete(boolean value) {
        this.delete = value;
    }

    /**
     * Writes this object's columns to its existing row, matched by record locator. A failure is
     * logged but not reported to the caller.
     */
    public void update(DatabaseHelper helper) {
        try {
            Dao<Itinerary, String> dao = helper.getItineraryDao();
            dao.update(this);
        } catch (SQLException e) {
            Log.e(TAG, "Failed to update itinerary", e);
        }
    }

    public boolean isNonRevBooking() {
        return this.isNonRevBooking;
    }

    /**
     * Matches the user's TrueBlue number against each passenger's loyalty id. Returns null when
     * there are no passengers, no user, or no match.
     */
    public ItineraryPassenger getSignedInPassenger(User loggedInUser) {
        if (this.itineraryPassengers != null && loggedInUser != null) {
            for (ItineraryPassenger passenger : this.itineraryPassengers) {
                if (loggedInUser.getTrueBlueNumber().equals(passenger.getLoyaltyID())) {
                    return passenger;
                }
            }
        }
        return null;
    }

    /**
     * Returns null both when no row has this record locator and when the query fails.
     */
    public static Itinerary getItinerary(DatabaseHelper helper, String recordLocator) {
        Itinerary itinerary = null;
        try {
            Dao<Itinerary, String> dao = helper.getItineraryDao();
            itinerary = dao.queryForId(recordLocator);
        } catch (SQLException e) {
            Log.e(TAG, "Failed to query for itinerary leg", e);
        }

        return itinerary;
    }

    /**
     * Returns only rows not flagged for deletion, or null if the query fails.
     */
    public static List<Itinerary> getAll(DatabaseHelper helper) {
        List<Itinerary> itineraryList = null;
        try {
            Dao<Itinerary, String> dao = helper.getItineraryDao();
            QueryBuilder<Itinerary, String> qb = dao.queryBuilder();
            qb.where().eq(COLUMN_SHOULD_DELETE, false);
            itineraryList = dao.query(qb.prepare());
        } catch (SQLException e) {
            Log.e(TAG, "Failed to get Itineraries.", e);
        }

        return itineraryList;
    }

    /**
     * Same filtered query as the helper-based overload, run on a DAO the caller supplies.
     */
    public static List<Itinerary> getAll(Dao<Itinerary, String> dao) {
        List<Itinerary> itineraryList = null;

        try {
            QueryBuilder<Itinerary, String> qb = dao.queryBuilder();
            qb.where().eq(COLUMN_SHOULD_DELETE, false);
            itineraryList = dao.query(qb.prepare());
        } catch (SQLException e) {
            Log.e(TAG, "Failed to get Itineraries.", e);
        }

        return itineraryList;
    }

    /**
     * Loads the stored row if one exists, so only flags present in the JSON are overwritten and
     * absent ones keep their stored values. The deletion flag is never touched here. A missing
     * RecordLocator, or a flag that is not boolean, makes the method return null.
     */
    public static Itinerary createOrUpdateItinerary(DatabaseHelper helper, JSONObject itineraryJson) {
        Itinerary itinerary = null;
        try {
            String recordLocator = itineraryJson.getString(JSON_KEY_RECORD_LOCATOR);
            // getString turns a JSON null into the text "null", so this catches a record locator
            // that is null in the JSON.
            if ("null".equals(recordLocator)) {
                // We sometimes see an empty ("null") Itinerary object
                Log.d(TAG, "Empty Itinerary object.");
            } else {
                itinerary = Itinerary.getItinerary(helper, recordLocator);
                if (itinerary == null) {
                    itinerary = new Itinerary();
                    itinerary.recordLocator = recordLocator;
                }

                if (itineraryJson.has(JSON_KEY_IS_NONREV_BOOKING)) {
                    itinerary.isNonRevBooking = itineraryJson.getBoolean(JSON_KEY_IS_NONREV_BOOKING);
                }
                if (itineraryJson.has(JSON_KEY_24_HOUR_MODE)) {
                    itinerary.setSoon(itineraryJson.getBoolean(JSON_KEY_24_HOUR_MODE));
                }
                if (itineraryJson.has(JSON_KEY_24_TO_48_HOUR_MODE)) {
                    itinerary.setNearFuture(itineraryJson.getBoolean(JSON_KEY_24_TO_48_HOUR_MODE));
                }
                if (itineraryJson.has(JSON_KEY_MORE_THAN_48_HOUR_MODE)) {
                    itinerary.setDistantFuture(itineraryJson.optBoolean(JSON_KEY_MORE_THAN_48_HOUR_MODE));
                }
                if (itineraryJson.has(JSON_KEY_ARRIVED)) {
                    itinerary.setArrivedMode(itineraryJson.getBoolean(JSON_KEY_ARRIVED));
                }

                Dao<Itinerary, String> dao = helper.getItineraryDao();
                dao.createOrUpdate(itinerary);
            }
        } catch (JSONException e) {
            Log.e(TAG, "Failed to create or update Itinerary.", e);
        } catch (SQLException e) {
            Log.e(TAG, "Failed to create or update Itinerary.", e);
        }
        return itinerary;
    }

    /**
     * Deletes every itinerary row, including ones not flagged for deletion. Segment and passenger
     * rows are not removed by this call.
     */
    public static void deleteAll(DatabaseHelper helper) {
        try {
            Dao<Itinerary, String> dao = helper.getItineraryDao();
            DeleteBuilder<Itinerary, String> db = dao.deleteBuilder();
            db.delete();
        } catch (SQLException e) {
            Log.e(TAG, "Failed to delete Itinerary Leg.", e);
        }
    }

}
