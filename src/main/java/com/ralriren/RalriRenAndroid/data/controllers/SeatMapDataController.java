/*
 * Sends two kinds of server requests for an itinerary leg, a seat-map fetch and a seat assignment,
 * and reports each outcome to a listener. Both responses are handled the same way: the top-level
 * envelope object is extracted, the base controller's getErrorMessage is checked, and only an
 * error-free envelope is parsed further. A seat map is built on a background AsyncTask and
 * delivered on the main thread. A confirmed assignment is written to the local ItineraryLegSeat
 * table and the leg is refreshed before the listener hears of it. Failures arrive with either a
 * server message or null.
 */
package com.ralriren.RalriRenAndroid.data.controllers;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.tellelio.detools.network.Request;
import com.j256.ormlite.dao.Dao;
import com.ralriren.RalriRenAndroid.data.Seat;
import com.ralriren.RalriRenAndroid.data.SeatMap;
import com.ralriren.RalriRenAndroid.data.model.DatabaseHelper;
import com.ralriren.RalriRenAndroid.data.model.ItineraryLeg;
import com.ralriren.RalriRenAndroid.data.model.ItineraryLegSeat;
import com.ralriren.RalriRenAndroid.data.model.ItineraryPassenger;
import com.ralriren.RalriRenAndroid.networking.RalriRenJsonNetworkResponseHandler;
import com.ralriren.RalriRenAndroid.networking.RalriRenRequest;
import com.ralriren.RalriRenAndroid.utilities.DateUtils;

import java.sql.SQLException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SeatMapDataController extends RalriRenDataController {
    private final static String TAG = SeatMapDataController.class.getSimpleName();

    /**
     * Name of the nested payload object that groups the flight-identifying fields of a seat-map
     * request.
     */
    private static final String PAYLOAD_KEY_FLIGHT_KEY = "FlightKey";

    private static final String JSON_KEY_SEAT_MAP_ENVELOPE = "GetSeatMapResult";
    private static final String JSON_KEY_SEAT_MAP = "SeatMap";

    private static final String JSON_KEY_ASSIGN_SEAT_ENVELOPE = "AssignSeatResult";
    private static final String JSON_KEY_FIRST_NAME = "FirstName";
    private static final String JSON_KEY_LAST_NAME = "LastName";
    private static final String JSON_KEY_SEAT_NUMBER = "SeatNumber";
    private static final String JSON_KEY_SEAT_ASSIGNMENTS = "SeatAssignments";
    private static final String JSON_KEY_SEAT_ASSIGNMENT_STATUS = "SeatAssignmentStatus";
    /**
     * Boolean in each status entry telling whether the server actually assigned the seat.
     */
    private static final String JSON_KEY_SEAT_ASSIGNMENT_OK = "SeatAssignedOK";

    /**
     * For each completed response, selectSeat ends in a call to exactly one of these two methods.
     * A null errorMessage means the response carried no usable text.
     */
    public interface AssignSeatListener {
        void onSeatAssigned(ItineraryLeg leg, ItineraryPassenger passenger, Seat seat);

        /**
         * @param errorMessage The error message from the response
         */
        void onSeatAssignmentFailed(String errorMessage);
    }

    /**
     * onSeatMapFailure gets null when the envelope is missing, the request failed, or the built
     * map has no seats on either side.
     */
    public interface SeatMapListener {
        void onSeatMapDataReady(ItineraryLeg leg, SeatMap seatMap);

        /**
         * @param errorMessage The error message from the response
         */
        void onSeatMapFailure(String errorMessage);
    }


    public SeatMapDataController(Context context) {
        super(context);
    }

    /**
     * Builds the single assignment entry sent to the server. The raw first name is sent because
     * parseAssignedSeatResponse compares the echoed name against that same raw value. If put
     * throws, the possibly partial object is still returned.
     */
    private JSONObject getSeatAssignmentObject(ItineraryPassenger passenger, Seat seat) {
        JSONObject seatAssignment = new JSONObject();

        try {
            seatAssignment.put(JSON_KEY_FIRST_NAME, passenger.getRawFirstName());
            seatAssignment.put(JSON_KEY_LAST_NAME, passenger.getLastName());
            seatAssignment.put(JSON_KEY_SEAT_NUMBER, seat.getSeatNumber());
        } catch (JSONException e) {
            Log.e(TAG, "Failed to create Seat Assignment object", e);
        }
        return seatAssignment;
    }

    /**
     * These asserts run only when assertions are enabled. Otherwise a null leg fails with a
     * NullPointerException while the request parameters are being built.
     */
    public void selectSeat(String recordLocator, final ItineraryLeg leg, final ItineraryPassenger passenger, final Seat seat, final AssignSeatListener listener) {
        assert recordLocator != null : "recordLocator must not be null";
        assert leg != null : "leg must not be null";
        assert passenger != null : "passenger must not be null";
        assert seat != null : "seat must not be null";
        assert listener != null : "listener must not be null";

        RalriRenRequest request = RalriRenRequest.getRequest(getContext(), RalriRenRequest.Type.ASSIGN_SEAT);
        request.addParam("RecordLocator", recordLocator);
        request.addParam("FlightNumber", leg.getFlightNumber());
        request.addParam("DepartureDate", DateUtils.getRequestDateString(leg.getFlightDate(), false));
        request.addParam("DepartureAirport", leg.getDepartureAirport().getCode());

        // Only one passenger's seat is sent per request, so the array always has a single element.
        JSONArray seatAssignments = new JSONArray();
        seatAssignments.put(getSeatAssignmentObject(passenger, seat));
        // Passes a null object key, whereas getSeatMap groups its values under FlightKey.
        request.addPayloadObjectValue(null, JSON_KEY_SEAT_ASSIGNMENTS, seatAssignments);

        getNetworkController().startRequest(request, new RalriRenJsonNetworkResponseHandler() {
            @Override
            public void onStart(Request request) {
            }

            @Override
            public void onProgress(Request request, float progress) {

            }

            @Override
            public void onSuccess(Request request, JSONObject result) {
                JSONObject resultEnvelope = result.optJSONObject(JSON_KEY_ASSIGN_SEAT_ENVELOPE);
                // The assert only flags bad responses when assertions are enabled; the null check
                // below still handles a missing envelope in normal runs.
                assert resultEnvelope != null : "Server returned invalid json for the seat assignment " + result.toString();

                if (resultEnvelope == null) {
                    if (listener != null) {
                        listener.onSeatAssignmentFailed(null);
                    }
                } else {

                    // A non-empty server error takes precedence; the status array is then not read
                    // at all.
                    final String error = getErrorMessage(resultEnvelope);
                    if (!TextUtils.isEmpty(error)) {
                        if (listener != null) {
                            listener.onSeatAssignmentFailed(error);
                        }

                    } else {
                        JSONArray assignedSeatResponse = resultEnvelope.optJSONArray(JSON_KEY_SEAT_ASSIGNMENT_STATUS);
                        parseAssignedSeatResponse(leg, passenger, seat, assignedSeatResponse, listener);
                    }
                }
            }

            @Override
            public void onFailed(Request request, int errorType, String content, Throwable e) {
                // Passes the raw failure content on as the message, unlike getSeatMap, which
                // reports transport failures with null.
                listener.onSeatAssignmentFailed(content);
            }

            @Override
            public void onThrottled(Request request) {
            }

            @Override
            public void onFinish(Request request) {
            }
        });
    }

    /**
     * Reads only the first status entry. If the array is missing or empty, or the names don't
     * match the passenger, the failure callback is called with a null message.
     */
    private void parseAssignedSeatResponse(final ItineraryLeg leg, final ItineraryPassenger passenger, final Seat seat, JSONArray json, final AssignSeatListener listener) {
        if (json != null && json.length() > 0) {

            JSONObject jsonStatus = json.optJSONObject(0);
            String firstName = jsonStatus.optString(JSON_KEY_FIRST_NAME);
            String lastName = jsonStatus.optString(JSON_KEY_LAST_NAME);
            // optBoolean defaults to false when the key is absent, so a status entry without
            // SeatAssignedOK counts as a failed assignment.
            boolean status = jsonStatus.optBoolean(JSON_KEY_SEAT_ASSIGNMENT_OK);

            // Ensure these match what we originally requested
            if (firstName.equals(passenger.getRawFirstName()) && lastName.equals(passenger.getLastName())) {
                if (status) {
                    // Reuses the seat row already linked to this passenger's sequence on the leg;
                    // otherwise a new row is created for that leg and sequence.
                    ItineraryLegSeat itineraryLegSeat = leg.getSeatForPassenger(passenger.getPassengerSequence());
                    if (itineraryLegSeat == null) {
                        itineraryLegSeat = new ItineraryLegSeat(leg, passenger.getPassengerSequence());
                    }

                    final DatabaseHelper helper = getDatabaseHelper();

                    try {
                        Dao<ItineraryLegSeat, String> seatDao = helper.getItineraryLegSeatDao();
                        // Reloads the row from the database so that its other columns are current
                        // before only the seat number is changed.
                        seatDao.refresh(itineraryLegSeat);

                        itineraryLegSeat.setSeatNumber(seat.getSeatNumber());
                        // Inserts the row if it is new, or updates it if it already exists.
                        seatDao.createOrUpdate(itineraryLegSeat);
                        // Refreshes the leg so the object handed to the listener reflects the seat
                        // just stored.
                        helper.getItineraryLegDao().refresh(leg);
                    } catch (SQLException e) {
                        Log.e(TAG, "Saving seat failed", e);
                    }

                    // Reached whether or not the local save succeeded, so the listener reports the
                    // server's answer.
                    listener.onSeatAssigned(leg, passenger, seat);
                } else {
                    listener.onSeatAssignmentFailed(null);
                }
            } else {
                listener.onSeatAssignmentFailed(null);
            }
        } else {
            listener.onSeatAssignmentFailed(null);
        }
    }

    /**
     * Sends the operating airline as a request parameter and the flight number, date, departure
     * and arrival codes inside the FlightKey payload object. The reply is read from the
     * GetSeatMapResult envelope.
     */
    public void getSeatMap(final ItineraryLeg leg, final SeatMapListener listener) {

        RalriRenRequest request = RalriRenRequest.getRequest(getContext(), RalriRenRequest.Type.SEAT_MAP);

        request.addParam("OperatingAirlineCode", leg.getOperatingAirline());

        request.addPayloadObjectValue(PAYLOAD_KEY_FLIGHT_KEY, "FlightNumber", leg.getFlightNumber());
        request.addPayloadObjectValue(PAYLOAD_KEY_FLIGHT_KEY, "FlightDate", DateUtils.getRequestDateString(leg.getFlightDate(), false));
        request.addPayloadObjectValue(PAYLOAD_KEY_FLIGHT_KEY, "DepartureAirport", leg.getDepartureAirport().getCode());
        request.addPayloadObjectValue(PAYLOAD_KEY_FLIGHT_KEY, "ArrivalAirport", leg.getArrivalAirport().getCode());

        getNetworkController().startRequest(request, new RalriRenJsonNetworkResponseHandler() {
            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onProgress(Request request, float progress) {

            }

            @Override
            public void onSuccess(Request request, JSONObject result) {
                JSONObject resultEnvelope = result.optJSONObject(JSON_KEY_SEAT_MAP_ENVELOPE);
                assert resultEnvelope != null : "Server returned invalid json for the seat map " + result.toString();

                if (resultEnvelope == null) {
                    if (listener != null) {
                        listener.onSeatMapFailure(null);
                    }
                } else {

                    final String error = getErrorMessage(resultEnvelope);
                    if (!TextUtils.isEmpty(error)) {
                        if (listener != null) {
                            listener.onSeatMapFailure(error);
                        }
                    } else {
                        // The seat map object is handed on even if it is absent; parseSeatMap
                        // passes it straight to SeatMap.createSeatMap.
                        JSONObject seatMapJson = resultEnvelope.optJSONObject(JSON_KEY_SEAT_MAP);
                        parseSeatMap(leg, seatMapJson, listener);
                    }
                }
            }

            @Override
            public void onFailed(Request request, int errorType, String content, Throwable e) {
                if (listener != null) {
                    // Transport failures discard the response content and report null.
                    listener.onSeatMapFailure(null);
                }
            }

            @Override
            public void onThrottled(Request request) {
            }

            @Override
            public void onFinish(Request request) {
            }
        });
    }

    /**
     * Builds the SeatMap on a background thread and reports on the main thread. A map with no
     * seats on either side is treated as a failure. Example: left 0 and right 0 leads to
     * onSeatMapFailure(null), while left 3 and right 0 leads to onSeatMapDataReady.
     */
    private void parseSeatMap(final ItineraryLeg leg, JSONObject seatMapJson, final SeatMapListener listener) {
        new AsyncTask<JSONObject, Void, SeatMap>() {

            @Override
            protected SeatMap doInBackground(JSONObject... jsonObjects) {
                return SeatMap.createSeatMap(jsonObjects[0]);
            }

            @Override
            protected void onPostExecute(SeatMap seatMap) {
                if (listener != null) {
                    if (seatMap.getRightSeatCount() == 0 && seatMap.getLeftSeatCount() == 0) {
                        listener.onSeatMapFailure(null);
                    } else {
                        listener.onSeatMapDataReady(leg, seatMap);
                    }
                }
            }
        }.execute(seatMapJson);
    }
}
