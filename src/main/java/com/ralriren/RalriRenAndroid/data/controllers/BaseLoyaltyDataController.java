/*
 * Turns one itinerary object from a loyalty itinerary response into local database rows, and
 * supplies helpers that fill the request payload which asks for that response. Subclasses build a
 * request with the add* methods, then pass each returned itinerary object to updateItinerary.
 * updateItinerary stores items in a fixed order: station airports with weather, the itinerary, its
 * segments, then the legs with their seats and airports, then passengers and their per-leg info,
 * and last the boarding passes. The segment list and the map of legs keyed by sequence link the
 * later steps to the rows saved earlier. Legs that the server no longer lists are deleted together
 * with their reminder alarms.
 */
package com.ralriren.RalriRenAndroid.data.controllers;

import android.content.Context;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.ralriren.RalriRenAndroid.data.model.Airport;
import com.ralriren.RalriRenAndroid.data.model.DatabaseHelper;
import com.ralriren.RalriRenAndroid.data.model.Itinerary;
import com.ralriren.RalriRenAndroid.data.model.ItineraryLeg;
import com.ralriren.RalriRenAndroid.data.model.ItineraryLegSeat;
import com.ralriren.RalriRenAndroid.data.model.ItineraryPassenger;
import com.ralriren.RalriRenAndroid.data.model.ItineraryPassengerLegInfo;
import com.ralriren.RalriRenAndroid.data.model.ItinerarySegment;
import com.ralriren.RalriRenAndroid.data.local.model.User;
import com.ralriren.RalriRenAndroid.networking.RalriRenRequest;
import com.ralriren.RalriRenAndroid.utilities.DateUtils;
import com.ralriren.RalriRenAndroid.utilities.FlightReminderController;
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state of its own beyond the context passed to the superclass; every persistence step
 * goes through the DatabaseHelper that callers pass in.
 */
public abstract class BaseLoyaltyDataController extends RalriRenDataController {

    private static final String TAG = BaseLoyaltyDataController.class.getSimpleName();

    private static final String JSON_KEY_STATION_INFO = "StationInformation";
    protected static final String JSON_KEY_SEGMENTS = "SegmentInformation";
    protected static final String JSON_KEY_ELIGIBLE_SEGMENTS = "EligibleSegmentInformation";
    private static final String JSON_KEY_LEGS = "Legs";
    private static final String JSON_KEY_ELIGIBLE_LEGS = "EligibleLegs";
    private static final String JSON_KEY_VALUE = "Value";
    private static final String JSON_KEY_LEG_INFORMATION = "LegInformation";
    private static final String JSON_KEY_STATION_CODE = "StationCode";
    private static final String JSON_KEY_WEATHER = "WeatherInformation";
    private static final String JSON_KEY_DEPARTURE_AIRPORT = "DepartureAirportInformation";
    private static final String JSON_KEY_ARRIVAL_AIRPORT = "ArrivalAirportInformation";
    private static final String JSON_KEY_BOARDING_PASS_INFORMATION = "BoardingPassInformation";
    private static final String JSON_KEY_BOARDING_PASS_LIST = "BoardingPassList";
    private static final String JSON_KEY_CUSTOMERS = "Customers";
    private static final String JSON_KEY_PASSENGERS = "Customers";
    private static final String JSON_KEY_IS_ALREADY_CHECKED_IN = "IsAlreadyCheckedIn";
    private static final String JSON_KEY_IS_ELIGIBLE_FOR_CHECKIN = "IsEligibleForCheckIn";
    /**
     * Used both to read a segment's key and to match a station entry against the StationCode of a
     * weather entry.
     */
    protected static final String JSON_KEY_KEY = "Key";
    private static final String JSON_KEY_SEATS = "Seats";

    public BaseLoyaltyDataController(Context context) {
        super(context);
    }

    /**
     * Puts LoyaltyID at the top level of the payload, because the object name passed is null,
     * using the value of user.getTrueBlueNumber().
     */
    protected void addUserInfo(RalriRenRequest jbRequest, User user) {
        jbRequest.addPayloadObjectValue(null, "LoyaltyID", user.getTrueBlueNumber());
    }

    /**
     * Every flag goes into the ItineraryInfoOptions payload object. With hasFlownFilter set, the
     * request asks for departure and arrival weather separately instead of the single
     * ReturnWeatherInfo flag.
     */
    protected void addItineraryInfoOptions(RalriRenRequest jbRequest, boolean hasFlownFilter) {
        jbRequest.addPayloadObjectValue("ItineraryInfoOptions", "ReturnCustomerCheckedInStatus", true);
        jbRequest.addPayloadObjectValue("ItineraryInfoOptions", "WeatherType", "current");
        jbRequest.addPayloadObjectValue("ItineraryInfoOptions", "ReturnStationInfo", true);
        jbRequest.addPayloadObjectValue("ItineraryInfoOptions", "ReturnFlightStatusInfo", true);
        jbRequest.addPayloadObjectValue("ItineraryInfoOptions", "ReturnSegmentInfo", true);
        jbRequest.addPayloadObjectValue("ItineraryInfoOptions", "ReturnBoardingPassInfo", true);
        jbRequest.addPayloadObjectValue("ItineraryInfoOptions", "ReturnConnectionIndicators", true);
        jbRequest.addPayloadObjectValue("ItineraryInfoOptions", "ReturnCustomerInfo", true);
        if (hasFlownFilter) {
            jbRequest.addPayloadObjectValue("ItineraryInfoOptions", "ReturnDepartureWeatherInfo", true);
            jbRequest.addPayloadObjectValue("ItineraryInfoOptions", "ReturnArrivalWeatherInfo", true);
        } else {
            jbRequest.addPayloadObjectValue("ItineraryInfoOptions", "ReturnWeatherInfo", true);
        }
    }

    protected void addLoyaltySearchOptions(RalriRenRequest jbRequest, int maxItinerariesToReturn) {
        jbRequest.addPayloadObjectValue("LoyaltySearchOptions", "MaxItinerariesToReturn", maxItinerariesToReturn);
        jbRequest.addPayloadObjectValue("LoyaltySearchOptions", "ItinerarySortType", 1);
    }

    /**
     * Both ends use type 0. The second argument to getMidnightRalriRenTime is fixed at -9 for From
     * and is range times 24 for To, so a range of 3 passes 72.
     */
    protected void addDateRange(RalriRenRequest jbRequest, int range) {
        jbRequest.addPayloadObjectValue("DateRangeOption", "ToType", 0);
        jbRequest.addPayloadObjectValue("DateRangeOption", "FromType", 0);
        jbRequest.addPayloadObjectValue("DateRangeOption", "From", DateUtils.getRequestDateString(DateUtils.getMidnightRalriRenTime(null, -9)));
        jbRequest.addPayloadObjectValue("DateRangeOption", "To", DateUtils.getRequestDateString(DateUtils.getMidnightRalriRenTime(null, range*24)));
    }

    private Airport updateAirport(DatabaseHelper databaseHelper, JSONObject airportJson, JSONObject weatherJson) throws JSONException {
        return Airport.createOrUpdateAirport(databaseHelper, airportJson, weatherJson);
    }

    /**
     * Returns null for an empty station array; otherwise it returns one Airport per entry, in the
     * same order. The caller ignores the result, so the value lies only in the database writes.
     */
    private List<Airport> updateAirports(DatabaseHelper databaseHelper, JSONArray airportsJson, JSONArray weatherJson) throws JSONException {
        List<Airport> airports = null;
        if (airportsJson.length() > 0) {
            airports = new ArrayList<Airport>();
        }

        for (int i = 0; i < airportsJson.length(); i++) {
            // Only the entry's Value object is saved; its Key is used for matching weather.
            JSONObject airportValue = airportsJson.getJSONObject(i).getJSONObject(JSON_KEY_VALUE);

            JSONObject currentWeather = null;
            if (weatherJson != null) {
                // Linear scan in which the first weather entry whose StationCode equals the
                // station's Key wins. When nothing matches, or no weather array is given, the
                // airport is saved with null weather.
                for (int j = 0; j < weatherJson.length(); j++) {
                    JSONObject weatherEntry = weatherJson.optJSONObject(j);
                    if (weatherEntry != null && weatherEntry.optString(JSON_KEY_STATION_CODE).equals(airportsJson.getJSONObject(i).optString(JSON_KEY_KEY))) {
                        currentWeather = weatherEntry;
                        break;
                    }
                }
            }

            Airport airport = updateAirport(databaseHelper, airportValue, currentWeather);
            // airports is non-null here because the loop body runs only when the array length is
            // above zero.
            airports.add(airport);
        }

        return airports;
    }

    /**
     * Saves each leg and its seats, and returns the saved legs keyed by sequence so that passenger
     * leg info can find its leg. A duplicate sequence keeps the later leg. The saved ids are kept
     * by array position for the orphan cleanup at the end.
     */
    private Map<String, ItineraryLeg> updateLegs(DatabaseHelper databaseHelper, ArrayList<ItinerarySegment> itinerarySegments, JSONArray legsJson, boolean isLegsCancelled) throws JSONException {
        Map<String, ItineraryLeg> legSequenceMap = new HashMap<String, ItineraryLeg>(legsJson.length());
        Integer[] correctLegIds = new Integer[legsJson.length()];
        boolean allLegsSaved = true;
        JSONObject legJsonObject;
        JSONObject airportJsonObject;
        JSONArray seatsJsonArray;
        for (int i = 0, len = legsJson.length(); i < len; i++) {
            legJsonObject = legsJson.getJSONObject(i);
            Airport departureAirport = null;
            Airport arrivalAirport = null;

            // Leg airports come from the leg's own airport objects and carry no weather, unlike
            // the station list.
            if (legJsonObject.has(JSON_KEY_DEPARTURE_AIRPORT)) {
                airportJsonObject = legJsonObject.getJSONObject(JSON_KEY_DEPARTURE_AIRPORT);
                departureAirport = updateAirport(databaseHelper, airportJsonObject, null);
            }

            if (legJsonObject.has(JSON_KEY_ARRIVAL_AIRPORT)) {
                airportJsonObject = legJsonObject.getJSONObject(JSON_KEY_ARRIVAL_AIRPORT);
                arrivalAirport = updateAirport(databaseHelper, airportJsonObject, null);
            }
            
            ItineraryLeg itineraryLeg = ItineraryLeg.createOrUpdateItineraryLeg(databaseHelper, itinerarySegments, departureAirport, arrivalAirport, legJsonObject);
            // A null leg leaves its id slot null and clears allLegsSaved. That turns off orphan
            // deletion, so a partly failed save never deletes legs that are still valid.
            if (itineraryLeg != null) {
                seatsJsonArray = legJsonObject.optJSONArray(JSON_KEY_SEATS);
                if(seatsJsonArray != null) {
                    JSONObject seatJsonObject;
                    for(int j = 0; j < seatsJsonArray.length() ; j++) {
                        seatJsonObject = seatsJsonArray.getJSONObject(j);
                        ItineraryLegSeat.createOrUpdate(databaseHelper, itineraryLeg, seatJsonObject);
                    }
                }
                correctLegIds[i] = itineraryLeg.getId();

                legSequenceMap.put(itineraryLeg.getSequence(), itineraryLeg);
            } else {
                allLegsSaved = false;
            }
        }

        // Deletion runs only when the caller passed the full Legs list (isLegsCancelled true),
        // every leg was saved, and there is at least one segment and one leg. A filtered
        // EligibleLegs list never triggers it.
        if (isLegsCancelled && allLegsSaved && itinerarySegments != null && !itinerarySegments.isEmpty() && correctLegIds.length > 0) {
            deleteOrphanedLegs(databaseHelper, itinerarySegments, correctLegIds);
        }

        return legSequenceMap;
    }

    /**
     * Builds segments from each entry's Value object and keeps the response order; the same
     * check-in eligibility flag is applied to every segment.
     */
    protected ArrayList<ItinerarySegment> updateSegments(DatabaseHelper databaseHelper, Itinerary itinerary, JSONArray segmentsJson, boolean isCheckInEligible) throws JSONException {
        ArrayList<ItinerarySegment> itinerarySegments = new ArrayList<ItinerarySegment>(segmentsJson.length());
        JSONObject segment;
        for (int i = 0, len = segmentsJson.length(); i < len; i++) {
            segment = segmentsJson.getJSONObject(i).getJSONObject(JSON_KEY_VALUE);

            itinerarySegments.add(ItinerarySegment.createOrUpdateSegment(databaseHelper, itinerary, segment, isCheckInEligible));
        }

        return itinerarySegments;
    }

    private void updateItineraryPassengers(DatabaseHelper databaseHelper, Itinerary itinerary, JSONArray customersJson, List<ItinerarySegment> itinerarySegments, boolean isCheckInEligible, Map<String, ItineraryLeg> legSequenceMap) throws JSONException {
        for (int i = 0; i < customersJson.length(); i++) {
            JSONObject passengerJson = customersJson.getJSONObject(i);
            ItineraryPassenger itineraryPassenger = ItineraryPassenger.createOrUpdateItineraryCustomer(getContext(), databaseHelper, itinerary, passengerJson);

            // The checked-in flag is applied only when exactly one segment was saved. It then
            // marks each of this passenger's leg infos whose leg belongs to that segment, saving
            // each one.
            if (passengerJson.has(JSON_KEY_IS_ALREADY_CHECKED_IN) && itinerarySegments != null && itinerarySegments.size() == 1) {
                boolean isAlreadyCheckedIn = passengerJson.optBoolean(JSON_KEY_IS_ALREADY_CHECKED_IN, false);

                Collection<ItineraryPassengerLegInfo> legInfo = itineraryPassenger.getPassengerLegInfos();

                String segmentId = itinerarySegments.get(0).getId();

                for (ItineraryPassengerLegInfo info : legInfo) {
                    if (info.getItineraryLeg().getSegment().getId().equals(segmentId)) {
                        info.setCheckedIn(isAlreadyCheckedIn);
                        info.update(databaseHelper);
                    }
                }
            }

            // Per-passenger LegInformation is read after the checked-in step and resolved against
            // legSequenceMap. If the legs were cancelled, that map is empty.
            JSONArray legInformationJson = passengerJson.optJSONArray(JSON_KEY_LEG_INFORMATION);

            if (legInformationJson != null) {
                updateLegInformation(databaseHelper, itineraryPassenger, legSequenceMap, legInformationJson);
            }
        }
    }

    private void updateLegInformation(DatabaseHelper databaseHelper, ItineraryPassenger itineraryPassenger, Map<String, ItineraryLeg> legSequenceMap, JSONArray legInformationJson) throws JSONException {
        for (int i = 0; i < legInformationJson.length(); i++) {
            JSONObject legInfoJson = legInformationJson.getJSONObject(i);
            ItineraryPassengerLegInfo.createOrUpdate(databaseHelper, legSequenceMap, itineraryPassenger, legInfoJson);
        }
    }

    /**
     * Returns the record locator of the saved itinerary. It returns null when the itinerary cannot
     * be created, in which case only the station airports have been written.
     */
    protected String updateItinerary(DatabaseHelper databaseHelper, JSONObject scheduledPassenger) throws JSONException {
        JSONArray airportsJson;
        if (scheduledPassenger.has(JSON_KEY_STATION_INFO)) {
            airportsJson = scheduledPassenger.getJSONArray(JSON_KEY_STATION_INFO);

            JSONArray weatherJson = scheduledPassenger.optJSONArray(JSON_KEY_WEATHER);

            updateAirports(databaseHelper, airportsJson, weatherJson);
        }

        Itinerary itinerary = Itinerary.createOrUpdateItinerary(databaseHelper, scheduledPassenger);
        String itineraryId = null;
        if (itinerary == null) {
            return null;
        } else {
            itineraryId = itinerary.getRecordLocator();
        }

        JSONArray segmentsJson;
        JSONArray legsJson;

        boolean isCheckInEligible = false;
        // Eligibility comes from the first customer only. If Customers is present but empty,
        // getJSONObject(0) throws JSONException and nothing after this point is saved.
        if (scheduledPassenger.has(JSON_KEY_CUSTOMERS)) {
            JSONArray customersJson = scheduledPassenger.optJSONArray(JSON_KEY_CUSTOMERS);
            isCheckInEligible = customersJson.getJSONObject(0).optBoolean(JSON_KEY_IS_ELIGIBLE_FOR_CHECKIN, false);
        }

        // The eligible segment list is preferred; without it, SegmentInformation is required, and
        // getJSONArray throws when it is absent.
        if (scheduledPassenger.has(JSON_KEY_ELIGIBLE_SEGMENTS)) {
            segmentsJson = scheduledPassenger.getJSONArray(JSON_KEY_ELIGIBLE_SEGMENTS);
        } else {
            segmentsJson = scheduledPassenger.getJSONArray(JSON_KEY_SEGMENTS);
        }

        ArrayList<ItinerarySegment> itinerarySegments = updateSegments(databaseHelper, itinerary, segmentsJson, isCheckInEligible);

        boolean deleteOrphanLegs = false;
        // EligibleLegs is a filtered list, so legs missing from it must be kept. The full Legs
        // list is authoritative, and it turns on the deletion of legs it omits.
        if (scheduledPassenger.has(JSON_KEY_ELIGIBLE_LEGS)) {
            deleteOrphanLegs = false;
            legsJson = scheduledPassenger.getJSONArray(JSON_KEY_ELIGIBLE_LEGS);
        } else {
            deleteOrphanLegs = true;
            legsJson = scheduledPassenger.getJSONArray(JSON_KEY_LEGS);
        }

        Map<String, ItineraryLeg> legSequenceMap;

        // With the full list, no legs means the whole itinerary was cancelled: every stored leg
        // for this record locator is removed. An empty map is passed on so that passenger leg info
        // finds no legs.
        if (legsJson.length() == 0 && deleteOrphanLegs) { // Itinerary was cancelled.
            deleteCancelledLegs(databaseHelper, itineraryId);
            legSequenceMap = new HashMap<String, ItineraryLeg>(0);
        } else {
            legSequenceMap = updateLegs(databaseHelper, itinerarySegments, legsJson, deleteOrphanLegs);
        }

        JSONArray customersJson = scheduledPassenger.optJSONArray(JSON_KEY_CUSTOMERS);
        if (customersJson != null) {
            updateItineraryPassengers(databaseHelper, itinerary, customersJson, itinerarySegments, isCheckInEligible, legSequenceMap);
        }
        
        Context context = getContext();
        // Top-level LegInformation belongs to the signed-in user. It is applied only when a user
        // exists and a passenger with that user's number is found on this itinerary; otherwise it
        // is skipped.
        JSONArray legInformationJson = scheduledPassenger.optJSONArray(JSON_KEY_LEG_INFORMATION);
        if (legInformationJson != null) {
            User user = UserController.getInstance(context).getUser();
            if (user != null) {
                ItineraryPassenger signedInPassenger = ItineraryPassenger.getSignedInItineraryPassenger(databaseHelper, itineraryId, user.getTrueBlueNumber());
                if (signedInPassenger != null) {
                    updateLegInformation(databaseHelper, signedInPassenger, legSequenceMap, legInformationJson);
                }
            }
        }

        if (scheduledPassenger.has(JSON_KEY_BOARDING_PASS_INFORMATION)) {
            // Boarding passes are stored only when RalriRenConfig reports a UUID for this context.
            // Without one, the boarding pass block is ignored.
            if(RalriRenConfig.hasUuid(context)) {
                JSONArray boardingPassJson = scheduledPassenger
                    .getJSONObject(JSON_KEY_BOARDING_PASS_INFORMATION)
                    .getJSONArray(JSON_KEY_BOARDING_PASS_LIST);
                
                ItineraryPassengerLegInfo.updateBoardingPassInformation(databaseHelper, context, boardingPassJson);
            }
        }
        
        return itineraryId;
    }

    /**
     * Selects legs of the given segments whose id is not among those just saved, meaning legs the
     * server no longer lists. Alarms are removed before the rows are deleted, so no reminder is
     * left for a leg that is gone.
     */
    private void deleteOrphanedLegs(DatabaseHelper databaseHelper, List<ItinerarySegment> itinerarySegments, Integer[] correctLegIds) {
        try {
            Dao<ItineraryLeg, Integer> itineraryLegDao = databaseHelper.getItineraryLegDao();
            QueryBuilder<ItineraryLeg, Integer> queryBuilder = itineraryLegDao.queryBuilder();
            queryBuilder.where().in("segment", itinerarySegments).and().notIn("id", (Object[]) correctLegIds);

            List<ItineraryLeg> legs = queryBuilder.query();
            if (!legs.isEmpty()) {
                FlightReminderController.removeAlarms(getContext(), legs);
                itineraryLegDao.delete(legs);
            }
        } catch (SQLException e) {
            Log.e(TAG, "Failed to delete orphaned Flight Legs.", e);
        }
    }
    
    /**
     * Removes every leg whose segment value starts with the record locator. For example,
     * itineraryId ABC123 gives the LIKE pattern ABC123%. Alarms are cleared before the delete, and
     * errors are logged and swallowed.
     */
    private void deleteCancelledLegs(DatabaseHelper databaseHelper, String itineraryId) {
        try {
            Dao<ItineraryLeg, Integer> itineraryLegDao = databaseHelper.getItineraryLegDao();
            QueryBuilder<ItineraryLeg, Integer> queryBuilder = itineraryLegDao.queryBuilder();
            queryBuilder.where().like("segment", String.format("%s%%", itineraryId));

            List<ItineraryLeg> legs = queryBuilder.query();
            if (!legs.isEmpty()) {
                FlightReminderController.removeAlarms(getContext(), legs);
                itineraryLegDao.delete(legs);
            }
        } catch (SQLException e) {
            Log.e(TAG, "Failed to delete orphaned Flight Legs.", e);
        }
    }
}
