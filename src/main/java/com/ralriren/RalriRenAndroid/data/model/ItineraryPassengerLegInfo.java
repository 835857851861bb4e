/*
 * Stores one passenger's check-in and boarding-pass state for one itinerary leg as an ORMLite row
 * linking an ItineraryLeg to an ItineraryPassenger. createOrUpdate parses a leg-information JSON
 * object and resolves the leg by its sequence number through the supplied map. It reuses the
 * existing row for that leg and passenger pair when the private get finds one, then writes the row
 * back through the DAO. A boarding-pass response is applied separately:
 * updateBoardingPassInformation walks the pass array and, for each barcode image resource, finds
 * the row by e-ticket number joined to the leg with that sequence, then stores the image URL.
 * deleteAll empties the table.
 */
package com.ralriren.RalriRenAndroid.data.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.table.DatabaseTable;
import com.ralriren.RalriRenAndroid.data.BaseObservableDaoImpl;
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig;

import java.sql.SQLException;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * daoClass tells ORMLite to build the DAO for this table as a BaseObservableDaoImpl, so the DAOs
 * obtained from the helper below are of that type.
 */
@DatabaseTable(tableName = ItineraryPassengerLegInfo.TABLE_NAME, daoClass = BaseObservableDaoImpl.class)
public class ItineraryPassengerLegInfo {

    private static final String TAG = ItineraryPassengerLegInfo.class.getSimpleName();
    public static final String TABLE_NAME = "itinerary_passenger_leg_info";
    static final String COLUMN_ITINERARY_LEG = "itinerary_leg";
    static final String COLUMN_ITINERARY_PASSENGER = "itinerary_passenger";
    static final String COLUMN_ETICKET_NUMBER = "eticket_number";
    static final String COLUMN_MINT_CUSTOMER = "isMintCustomer";
    /**
     * Stored in checkInSequence when the JSON's CheckInSequence value is present but does not
     * parse as an integer.
     */
    static final int UNDEFINED_CHECK_IN_SEQUENCE = -1;

    /**
     * A fresh instance keeps id 0, which ORMLite's createOrUpdate treats as unsaved and inserts; a
     * row loaded by get carries its id and is updated in place.
     */
    @DatabaseField(generatedId = true, uniqueIndex = true)
    private int id;

    /**
     * Auto-refresh loads the referenced ItineraryLeg whenever this row is read, following that
     * leg's own foreign fields up to three levels deep.
     */
    @DatabaseField(columnName = COLUMN_ITINERARY_LEG, canBeNull = false, foreign = true, foreignAutoRefresh = true, maxForeignAutoRefreshLevel = 3, index = true)
    private ItineraryLeg itineraryLeg;

    /**
     * The column name equals COLUMN_ITINERARY_PASSENGER, which both get overloads filter on.
     */
    @DatabaseField(columnName = "itinerary_passenger", canBeNull = false, foreign = true, foreignAutoRefresh = true, index = true)
    private ItineraryPassenger itineraryPassenger;

    @DatabaseField
    private boolean isCheckedIn;

    @DatabaseField
    private boolean isBoardingPassEligible;

    /**
     * Indexed column used as the lookup key when boarding-pass URLs are attached.
     */
    @DatabaseField(columnName = "eticket_number", index = true)
    private String eTicketNumber;

    @DatabaseField
    private int checkInSequence;

    @DatabaseField
    private int dhsStatus;

    @DatabaseField
    private int knownTravelerValue;

    /**
     * isMintCustomer is stored under this explicit column name, given by COLUMN_MINT_CUSTOMER.
     */
    @DatabaseField(columnName = COLUMN_MINT_CUSTOMER)
    private boolean isMintCustomer;

    @DatabaseField
    private boolean isEvenMoreSpeed;

    /**
     * Only the boarding-pass path sets this; createOrUpdate starts from the loaded row and never
     * touches it, so refreshing leg data keeps a stored URL.
     */
    @DatabaseField
    private String boardingPassImageUrlString;

    //Default constructor for ORMLite
    public ItineraryPassengerLegInfo() {
    }

    public boolean isCheckedIn() {
        return isCheckedIn;
    }

    public void setCheckedIn(boolean checkedIn) {
        isCheckedIn = checkedIn;
    }

    public boolean isBoardingPassEligible() {
        return isBoardingPassEligible;
    }

    public String getETicketNumber() {
        return eTicketNumber;
    }

    public boolean isEvenMoreSpeed() {
        return isEvenMoreSpeed;
    }

    public boolean isMintCustomer() {
        return isMintCustomer;
    }

    public ItineraryLeg getItineraryLeg() {
        return itineraryLeg;
    }

    public ItineraryPassenger getItineraryPassenger()
    {
        return itineraryPassenger;
    }

    
    public String getBoardingPassImageUrlString() {
        return this.boardingPassImageUrlString;
    }
    
    /**
     * Returns the saved row, or null when a required key is missing or mistyped or the database
     * call fails. The required keys are LegSequenceNumber, CheckInStatus, CheckInSequence,
     * BoardingPassEligibility, ETicketNumber, DHSStatus and KnownTravelerValue.
     */
    public static ItineraryPassengerLegInfo createOrUpdate(DatabaseHelper helper, Map<String, ItineraryLeg> legMap, ItineraryPassenger itineraryPassenger, JSONObject legInformationJson) {
        ItineraryPassengerLegInfo itineraryPassengerLegInfo = null;

        try {
            String legSequence = legInformationJson.getString("LegSequenceNumber");
            // legMap is keyed by the sequence string exactly as it appears in the JSON.
            ItineraryLeg itineraryLeg = legMap.get(legSequence);

            // Looking up the existing pair first keeps one row per leg and passenger; without it
            // every refresh would insert another row with a new generated id.
            itineraryPassengerLegInfo = get(helper, itineraryLeg, itineraryPassenger);

            if (itineraryPassengerLegInfo == null) {
                itineraryPassengerLegInfo = new ItineraryPassengerLegInfo();
                itineraryPassengerLegInfo.itineraryLeg = itineraryLeg;
                itineraryPassengerLegInfo.itineraryPassenger = itineraryPassenger;
            }

            itineraryPassengerLegInfo.isCheckedIn = legInformationJson.getBoolean("CheckInStatus");

            try {
                // A missing key makes getString throw and aborts the whole method. Only a present,
                // non-numeric value falls back, e.g. "3" gives 3 and "abc" gives -1.
                itineraryPassengerLegInfo.checkInSequence = Integer.parseInt(legInformationJson.getString("CheckInSequence"));
            } catch (NumberFormatException ignore) {
                itineraryPassengerLegInfo.checkInSequence = UNDEFINED_CHECK_IN_SEQUENCE;
            }

            itineraryPassengerLegInfo.isBoardingPassEligible = legInformationJson.getBoolean("BoardingPassEligibility");
            itineraryPassengerLegInfo.eTicketNumber = legInformationJson.getString("ETicketNumber");
            itineraryPassengerLegInfo.dhsStatus = legInformationJson.getInt("DHSStatus");
            itineraryPassengerLegInfo.knownTravelerValue = legInformationJson.getInt("KnownTravelerValue");

            // When the key is absent the field keeps its value: false on a new row, the stored
            // value on a loaded one.
            if (legInformationJson.has("IsEvenMoreSpeed")) {
                itineraryPassengerLegInfo.isEvenMoreSpeed = legInformationJson.getBoolean("IsEvenMoreSpeed");
            }

            // optBoolean yields false when the key is missing, so unlike IsEvenMoreSpeed an absent
            // flag resets a stored true to false.
            itineraryPassengerLegInfo.isMintCustomer = legInformationJson.optBoolean("IsMintCustomer");

            final Dao<ItineraryPassengerLegInfo, Integer> dao = helper.getItineraryPassengerLegInfoDao();
            dao.createOrUpdate(itineraryPassengerLegInfo);
        } catch (JSONException e) {
            Log.e(TAG, "Failed to create or update ItineraryPassengerLegInfo.", e);
            // A loaded instance may already be partly overwritten by this point; returning null
            // keeps that half-updated object from the caller.
            itineraryPassengerLegInfo = null;
        } catch (SQLException e) {
            Log.e(TAG, "Failed to create or update ItineraryPassengerLegInfo.", e);
            itineraryPassengerLegInfo = null;
        }

        return itineraryPassengerLegInfo;
    }
    
    /**
     * Returns null both when no row matches and when the query fails. For a foreign column,
     * ORMLite compares using the referenced object's id.
     */
    private static ItineraryPassengerLegInfo get(DatabaseHelper helper, ItineraryLeg itineraryLeg, ItineraryPassenger itineraryPassenger) {
        ItineraryPassengerLegInfo itineraryPassengerLegInfo = null;

        try {
            final Dao<ItineraryPassengerLegInfo, Integer> dao = helper.getItineraryPassengerLegInfoDao();

            final QueryBuilder<ItineraryPassengerLegInfo, Integer> queryBuilder = dao.queryBuilder();
            queryBuilder.where()
                    .eq(COLUMN_ITINERARY_LEG, itineraryLeg)
                    .and()
                    .eq(COLUMN_ITINERARY_PASSENGER, itineraryPassenger);

            itineraryPassengerLegInfo = queryBuilder.queryForFirst();
        } catch (SQLException e) {
            Log.e(TAG, "Failed to query for ItineraryPassengerLegInfo", e);
        }

        return itineraryPassengerLegInfo;
    }

    /**
     * The same pair lookup, matching raw foreign ids instead of objects, for callers that hold
     * only ids and a DAO.
     */
    public static ItineraryPassengerLegInfo get(Dao<ItineraryPassengerLegInfo, Integer> dao, int itineraryLegId, String itineraryPassengerId) {
        ItineraryPassengerLegInfo itineraryPassengerLegInfo = null;

        try {
            final QueryBuilder<ItineraryPassengerLegInfo, Integer> queryBuilder = dao.queryBuilder();
            queryBuilder.where()
                    .eq(COLUMN_ITINERARY_LEG, itineraryLegId)
                    .and()
                    .eq(COLUMN_ITINERARY_PASSENGER, itineraryPassengerId);

            itineraryPassengerLegInfo = queryBuilder.queryForFirst();
        } catch (SQLException e) {
            Log.e(TAG, "Failed to query for ItineraryPassengerLegInfo", e);
        }

        return itineraryPassengerLegInfo;
    }

    /**
     * Returns the sum of rows changed. A pass with several BarcodeImage resources is applied once
     * per resource, so the last URL wins and the count can exceed the number of passes. The first
     * malformed item throws, after earlier items are already written.
     */
    public static int updateBoardingPassInformation(DatabaseHelper helper, Context context, JSONArray boardingPassArray) throws JSONException {

        RalriRenConfig.getUuid(context);
        final int boardingPassArrayLength = boardingPassArray.length();
        int boardingPassesUpdated = 0;

        for (int i = 0; i < boardingPassArrayLength; i++) {
            final JSONObject boardingPassItemJson = boardingPassArray.getJSONObject(i);
            final String eTicketNumber = boardingPassItemJson.getString("ETicketNumber");
            final String legSequenceNumber = boardingPassItemJson.getString("LegSequenceNumber");
            // Required field; throws if absent
            boardingPassItemJson.getString("BarCodeID");

            final JSONArray resourcesJsonArray = boardingPassItemJson.getJSONArray("Resources");
            final int resourcesJsonArrayLength = resourcesJsonArray.length();

            for (int j =0; j< resourcesJsonArrayLength; j++) {
                final JSONObject resourceObject = resourcesJsonArray.optJSONObject(j);
                // The "" default makes a missing ResourceType simply fail to match, so the
                // resource is skipped.
                boolean isResourceTypeBarcodeImage = "BarcodeImage".equals(resourceObject.optString("ResourceType", ""));

                if (isResourceTypeBarcodeImage) {
                    final String barcodeImageUrl = resourceObject.optString("ResourceURL");

                    // A barcode resource without a URL fails the whole batch instead of being
                    // skipped.
                    if (TextUtils.isEmpty(barcodeImageUrl)) {
                        throw new JSONException("Unable to find ResourceURL");
                    }

                    boardingPassesUpdated += updateBoardingPassInformation(helper, eTicketNumber, legSequenceNumber, barcodeImageUrl);
                }
            }
        }

        return boardingPassesUpdated;
    }

    /**
     * Returns Dao.update's count of changed rows, or 0 when no row matches or the query fails.
     */
    private static int updateBoardingPassInformation(DatabaseHelper helper, String eTicketNumber, String legSequenceNumber, String boardingPassUrl) {
        try {
            final Dao<ItineraryLeg, Integer> itineraryLegDao = helper.getItineraryLegDao();
            final QueryBuilder<ItineraryLeg, Integer> itineraryLegQB = itineraryLegDao.queryBuilder();
            // Filters legs on the "sequence" column, compared with the sequence string taken from
            // the response.
            itineraryLegQB.where()
                    .eq("sequence", legSequenceNumber);

            final Dao<ItineraryPassengerLegInfo, Integer> itineraryPassengerLegInfoDao = helper.getItineraryPassengerLegInfoDao();
            final QueryBuilder<ItineraryPassengerLegInfo, Integer> itineraryPassengerLegInfoQb = itineraryPassengerLegInfoDao.queryBuilder();
            itineraryPassengerLegInfoQb.where()
                    .eq(COLUMN_ETICKET_NUMBER, eTicketNumber);

            // The join picks a row only when both its e-ticket number and its leg's sequence
            // match; only the first such row is updated.
            final ItineraryPassengerLegInfo itineraryPassengerLegInfo = itineraryPassengerLegInfoQb.join(itineraryLegQB).queryForFirst();

            if (itineraryPassengerLegInfo != null) {
                itineraryPassengerLegInfo.boardingPassImageUrlString = boardingPassUrl;
                return itineraryPassengerLegInfoDao.update(itineraryPassengerLegInfo);
            }
        } catch (SQLException e) {
            Log.e(TAG, "Failed to query for ItineraryPassengerLegInfo", e);
        }

        return 0;
    }

    /**
     * Writes this instance's current fields to its row by id. Errors are logged and swallowed, so
     * the caller gets no failure signal.
     */
    public void update(DatabaseHelper helper) {
        try {
            final Dao<ItineraryPassengerLegInfo, Integer> dao = helper.getItineraryPassengerLegInfoDao();
            dao.update(this);
        } catch (SQLException e) {
            Log.e(TAG, "Failed to update ItineraryPassengerLegInfo", e);
        }
    }
    
    /**
     * A delete builder with no where clause matches and removes every row in the table; failures
     * are only logged.
     */
    public static void deleteAll(DatabaseHelper helper) {
        try {
            final Dao<ItineraryPassengerLegInfo, Integer> dao = helper.getItineraryPassengerLegInfoDao();
            final DeleteBuilder<ItineraryPassengerLegInfo, Integer> deleteBuilder = dao.deleteBuilder();

            dao.delete(deleteBuilder.prepare());

        } catch (SQLException e) {
            Log.e(TAG, "Failed to delete leg information data", e);
        }
    }
}
