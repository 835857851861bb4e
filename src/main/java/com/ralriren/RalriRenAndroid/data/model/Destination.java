/*
 * Maps one destination, keyed by airport code, to the "destinations" table through ORMLite,
 * together with its linked Airport and its DestinationDetail rows. createFromJson fills the fields
 * from a JSON object, looks up the Airport by the same code, and inserts or replaces the row,
 * while get loads one back by code. Loading fetches the details eagerly, ordered by their sort
 * column, and the do, see and eat getters sort them into three lists cached on first use. refresh
 * reloads the row and clears those caches, so the next getter call rebuilds them from the reloaded
 * details.
 */
package com.ralriren.RalriRenAndroid.data.model;

import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Represents a destination.
 */
@DatabaseTable(tableName = "destinations")
public class Destination {

    private static final String TAG = Destination.class.getSimpleName();

    /**
     * Primary key, so createOrUpdate replaces any existing row that has the same airport code
     * rather than adding a second one.
     */
    @DatabaseField(id = true)
    private String airportCode;

    @DatabaseField
    private String airportName;

    @DatabaseField
    private String airportUrl;

    @DatabaseField
    private String counterHours;

    @DatabaseField
    private String curbsideCheckin;

    @DatabaseField
    private String imageUrl;

    @DatabaseField
    private String suggestedArrivalDomestic;

    @DatabaseField
    private String suggestedArrivalInternational;

    @DatabaseField
    private String terminal;

    /**
     * The related Airport is loaded whenever this destination is queried, not only its key.
     */
    @DatabaseField(foreign = true, foreignAutoRefresh = true)
    private Airport airport;

    /**
     * Filled from DestinationDetail rows whose destination column points here, sorted by their
     * sortId value when the destination is loaded.
     */
    @ForeignCollectionField(eager = true, orderColumnName = DestinationDetail.COLUMN_SORT_ID)
    private ForeignCollection<DestinationDetail> destinationDetails;

    /**
     * Per-type caches that stay null until a getter first calls populateLists.
     */
    private List<DestinationDetail> doList;
    private List<DestinationDetail> seeList;
    private List<DestinationDetail> eatList;

    public Destination() {

    }

    public String getAirportCode() {
        return airportCode;
    }

    public void setAirportCode(String airportCode) {
        this.airportCode = airportCode;
    }

    public String getAirportName() {
        return airportName;
    }

    public void setAirportName(String airportName) {
        this.airportName = airportName;
    }

    public String getAirportUrl() {
        return airportUrl;
    }

    public void setAirportUrl(String airportUrl) {
        this.airportUrl = airportUrl;
    }

    public String getCounterHours() {
        return counterHours;
    }

    public void setCounterHours(String counterHours) {
        this.counterHours = counterHours;
    }

    public String getCurbsideCheckin() {
        return curbsideCheckin;
    }

    public void setCurbsideCheckin(String curbsideCheckin) {
        this.curbsideCheckin = curbsideCheckin;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSuggestedArrivalDomestic() {
        return suggestedArrivalDomestic;
    }

    public void setSuggestedArrivalDomestic(String suggestedArrivalDomestic) {
        this.suggestedArrivalDomestic = suggestedArrivalDomestic;
    }

    public String getSuggestedArrivalInternational() {
        return suggestedArrivalInternational;
    }

    public void setSuggestedArrivalInternational(String suggestedArrivalInternational) {
        this.suggestedArrivalInternational = suggestedArrivalInternational;
    }

    public String getTerminal() {
        return terminal;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public Airport getAirport() {
        return airport;
    }

    public void setAirport(Airport airport) {
        this.airport = airport;
    }

    /**
     * Returns null when the destination has no details, because populateLists then leaves every
     * list unset.
     */
    public List<DestinationDetail> getDoList() {
        if (doList == null) {
            populateLists();
        }
        return doList;
    }

    public List<DestinationDetail> getSeeList() {
        if (seeList == null) {
            populateLists();
        }
        return seeList;
    }

    public List<DestinationDetail> getEatList() {
        if (eatList == null) {
            populateLists();
        }
        return eatList;
    }

    /**
     * Splits the details by type in a single pass, keeping sortId order within each list; details
     * whose type is not one of the three constants are dropped. With no details nothing is built,
     * so each later getter call runs this again.
     */
    private void populateLists() {
        if (!destinationDetails.isEmpty()) {
            doList = new ArrayList<DestinationDetail>();
            seeList = new ArrayList<DestinationDetail>();
            eatList = new ArrayList<DestinationDetail>();
            for (DestinationDetail destinationDetail : destinationDetails) {
                switch (destinationDetail.getType()) {
                    case DestinationDetail.TYPE_DO:
                        doList.add(destinationDetail);
                        break;
                    case DestinationDetail.TYPE_SEE:
                        seeList.add(destinationDetail);
                        break;
                    case DestinationDetail.TYPE_EAT:
                        eatList.add(destinationDetail);
                        break;
                }
            }
        }
    }

    /**
     * Refresh the data for this destination object.
     *
     * @param helper
     */
    public void refresh(DatabaseHelper helper) {
        try {
            Dao<Destination, String> destinationDao = helper.getDestinationDao();
            // The caches are cleared only after the reload succeeds; if it throws, the old lists
            // are kept and the error is only logged.
            destinationDao.refresh(this);
            doList = null;
            seeList = null;
            eatList = null;
        } catch (SQLException e) {
            Log.e(TAG, "Failed to refresh the destination object", e);
        }
    }

    /**
     * Create a new destination from JSON and persist it in the database.
     *
     * @param helper
     * @param jsonObject
     * @param host
     * @return newly created destination
     */
    public static Destination createFromJson(DatabaseHelper helper, JSONObject jsonObject, String host) {
        Destination destination = new Destination();

        destination.setAirportCode(jsonObject.optString("airport_code"));
        destination.setAirportName(jsonObject.optString("airport_name"));
        destination.setAirportUrl(jsonObject.optString("airport_url"));
        destination.setCounterHours(jsonObject.optString("counter_hours"));
        destination.setCurbsideCheckin(jsonObject.optString("curbside_checkin"));
        destination.setImageUrl(String.format("http://%s%s", host,jsonObject.optString("image_url")));

        String arrivalDomestic = jsonObject.optString("suggested_arrival_time_domestic");
        // optString returns the text "null" for a JSON null, and the field is then left null; a
        // missing key gives an empty string, which is stored.
        if (!"null".equals(arrivalDomestic)) {
            destination.setSuggestedArrivalDomestic(arrivalDomestic);
        }

        // Same null handling as the domestic arrival time.
        String arrivalInternational = jsonObject.optString("suggested_arrival_time_international");
        if (!"null".equals(arrivalInternational)) {
            destination.setSuggestedArrivalInternational(arrivalInternational);
        }

        destination.setTerminal(jsonObject.optString("terminal"));

        // Set the airport
        Airport airport = Airport.getAirport(helper, destination.getAirportCode());
        // The Airport is linked before saving so that the stored row carries its foreign key.
        destination.setAirport(airport);

        // Attempt to persist the destination
        try {
            Dao<Destination, String> destinationDao = helper.getDestinationDao();
            destinationDao.createOrUpdate(destination);
        } catch (SQLException e) {
            // The caller receives null instead of an unsaved object when the write fails.
            destination = null;
            Log.e(TAG, "Failed to create the destination object", e);
        }

        return destination;
    }

    /**
     * Returns null both when no row has this code and when the query throws.
     */
    public static Destination get(DatabaseHelper helper, String airportCode) {
        Destination destination = null;
        try {
            Dao<Destination, String> destinationDao = helper.getDestinationDao();
            destination = destinationDao.queryForId(airportCode);
        } catch (SQLException e) {
            Log.e(TAG, "Failed to get destination object for airport: " + airportCode, e);
        }
        return destination;
    }
}
