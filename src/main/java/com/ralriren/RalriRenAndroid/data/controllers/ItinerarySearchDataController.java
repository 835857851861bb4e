/*
 * Looks up a booking by confirmation number and last name over the network, stores the returned
 * itinerary in the local database, and hands the stored copy back through a listener.
 * getItineraries starts the request. On success the response envelope is checked for a missing
 * body or a server error message. An AsyncTask then saves the itinerary JSON in one transaction
 * off the main thread and reads it back by confirmation number, handing it out only if the primary
 * passenger's last name matches. Each listener call is skipped when the listener is null.
 */
package com.ralriren.RalriRenAndroid.data.controllers;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.tellelio.detools.network.NetworkController;
import com.tellelio.detools.network.Request;
import com.j256.ormlite.misc.TransactionManager;
import com.ralriren.RalriRenAndroid.data.model.DatabaseHelper;
import com.ralriren.RalriRenAndroid.data.model.Itinerary;
import com.ralriren.RalriRenAndroid.data.model.ItineraryLeg;
import com.ralriren.RalriRenAndroid.networking.RalriRenJsonNetworkResponseHandler;
import com.ralriren.RalriRenAndroid.networking.RalriRenRequest;

import java.sql.SQLException;
import java.util.Date;
import java.util.concurrent.Callable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pulls itinerary/booking data from RalriRen's web service. You must call {@link #getItineraries(String, String, ItinerarySearchDataListener)} to pull down
 * the itinerary from the web service. It syncs the resulting itinerary data
 * with the local SQLite database.
 */
public class ItinerarySearchDataController extends BaseLoyaltyDataController {

    private static final String TAG = ItinerarySearchDataController.class.getSimpleName();

    /**
     * Top-level key wrapping the whole response; the itinerary sits under JSON_KEY_ITINERARY
     * inside it.
     */
    private static final String JSON_KEY_ENVELOPE = "GetItineraryByRecordLocatorResult";
    private static final String JSON_KEY_ITINERARY = "Itinerary";

    /**
     * A successful response ends in onItineraryDataReady, possibly with a null itinerary; a
     * missing envelope, a server error message or a failed request ends in onItineraryFailure.
     */
    public interface ItinerarySearchDataListener {
        public void onStart();

        public void onFinish();

        public void onItineraryDataReady(Itinerary parsedItinerary, String confirmationNumber, String lastName, Date lastUpdate);

        public void onItineraryFailure(String errorMessage);
    }

    public ItinerarySearchDataController(Context context) {
        super(context);
    }

    /**
     * The confirmation number is sent as the RecordLocator payload value.
     */
    private RalriRenRequest getItineraryRequest(String confirmationNumber, String lastName) {
        // Determine which type of request we are going to pass
        RalriRenRequest request = RalriRenRequest.getRequest(getContext(), RalriRenRequest.Type.ITINERARY_BY_LOCATOR);

        request.addPayloadObjectValue(null, "RecordLocator", confirmationNumber);
        request.addPayloadObjectValue(null, "LastName", lastName);

        addItineraryInfoOptions(request, true);

        return request;
    }

    private void getRemoteItineraries(final String confirmationNumber, final String lastName, final ItinerarySearchDataListener itineraryDataListener) {

        final Context context = getContext();
        RalriRenRequest request = getItineraryRequest(confirmationNumber, lastName);

        final NetworkController networkController = getNetworkController();

        networkController.startRequest(request, new RalriRenJsonNetworkResponseHandler() {

            @Override
            public void onStart(Request request) {
                if (itineraryDataListener != null) {
                    itineraryDataListener.onStart();
                }
            }

            @Override
            public void onSuccess(Request request, JSONObject jsonObject) {

                JSONObject jsonResultObject = jsonObject.optJSONObject(JSON_KEY_ENVELOPE);
                // Assertions are normally disabled at runtime, so the null branch below is what
                // handles a response without the envelope.
                assert jsonResultObject != null : "Server returned invalid json for the itinerary " + jsonObject.toString();

                if (jsonResultObject == null) {
                    // Report failure -- we did not get an error message, so return null to signal a custom error message is needed
                    if (itineraryDataListener != null) {
                        // Null tells the listener that no server text exists and it must supply
                        // its own message.
                        itineraryDataListener.onItineraryFailure(null);
                    }
                } else {

                    // Check whether the server reported an error
                    String errorMessage = getErrorMessage(jsonResultObject);
                    // A null or empty message means no error, so the itinerary is processed.
                    if (!TextUtils.isEmpty(errorMessage)) {
                        // The error message is intended to be displayed to a user
                        if (itineraryDataListener != null) {
                            itineraryDataListener.onItineraryFailure(errorMessage);
                        }

                    } else {

                        // Save the returned itinerary in the background and then load it back
                        final JSONObject itineraryJson = jsonResultObject.optJSONObject(JSON_KEY_ITINERARY);
                        // Saving and reading back touch the database, so they run in the
                        // background; the result arrives later in onPostExecute on the main
                        // thread, not inside onSuccess.
                        new AsyncTask<JSONObject, Void, Itinerary>() {

                            @Override
                            protected Itinerary doInBackground(JSONObject... params) {
                                // If the response has no itinerary object, nothing is saved, and
                                // the lookup below can still return an itinerary stored earlier
                                // under the same confirmation number.
                                createOrUpdateItineraries(params[0]);
                                Itinerary itinerary = Itinerary.getItinerary(getDatabaseHelper(), confirmationNumber);
                                // The last-name check ignores case, so a search for "smith"
                                // matches a stored "Smith"; an itinerary with no primary passenger
                                // also yields null.
                                if (itinerary != null) {
                                    // Only hand out the itinerary if the primary passenger matches the given last name
                                    if (itinerary.getPrimaryPassenger() == null
                                            || !itinerary.getPrimaryPassenger().getLastName().equalsIgnoreCase(lastName)) {
                                        // A mismatch is reported as success with a null itinerary,
                                        // not through onItineraryFailure.
                                        itinerary = null;
                                    }
                                }
                                return itinerary;
                            }

                            @Override
                            protected void onPostExecute(Itinerary result) {
                                if (itineraryDataListener != null) {
                                    // Passes the searched values, not those read from the stored
                                    // itinerary, with what the network controller reports for this
                                    // request.
                                    itineraryDataListener.onItineraryDataReady(result, confirmationNumber, lastName, networkController.getLastUpdate(request));
                                }
                            }

                        }.execute(itineraryJson);
                    }
                }

            }

            @Override
            public void onFailed(Request request, int statusCode, String message, Throwable cause) {
                if (itineraryDataListener != null) {
                    // Only the status code is turned into a message; the response text and cause
                    // are dropped.
                    itineraryDataListener.onItineraryFailure(decypherError(context, statusCode));
                }
            }

            // A throttled request produces no listener callback here.
            @Override
            public void onThrottled(Request request) {
            }

            @Override
            public void onFinish(Request request) {
                if (itineraryDataListener != null) {
                    itineraryDataListener.onFinish();
                }
            }

            @Override
            public void onProgress(Request request, float progress) {
                // We are not doing any reporting on progress
            }

        });

    }

    /**
     * Always goes to the network; no stored itinerary is offered before the response arrives.
     */
    public void getItineraries(final String confirmationNumber, final String lastName, final ItinerarySearchDataListener itineraryDataListener) {
        getRemoteItineraries(confirmationNumber, lastName, itineraryDataListener);
    }

    private void createOrUpdateItineraries(final JSONObject jsonItinerary) {

        if (jsonItinerary != null) {
            // Create database transaction
            final DatabaseHelper helper = getDatabaseHelper();
            try {
                // ORMLite commits only if the callable returns normally; any exception rolls back,
                // so a partly written itinerary is not kept.
                TransactionManager.callInTransaction(helper.getConnectionSource(), new Callable<Void>() {
                    @Override
                    public Void call() throws Exception {
                        try {
                            updateItinerary(helper, jsonItinerary);
                        } catch (JSONException e) {
                            Log.e(TAG, "Failed creating itineraries", e);
                            // Rethrown so the transaction rolls back; the manager surfaces it as
                            // an SQLException caught below, so callers never see it.
                            throw e;
                        }
                        return null;
                    }
                });

            } catch (SQLException e) {
                // Failures are only logged; the caller still reads the itinerary back from the
                // database.
                Log.d(TAG, "Failed saving itineraries", e);
            }
        }
    }

    public void deleteAllItineraries() {
        final DatabaseHelper helper = getDatabaseHelper();

        // Legs are removed before the itineraries themselves.
        ItineraryLeg.deleteLegsNotInWatchListOrReceivingNotifications(helper);
        Itinerary.deleteAll(helper);
    }
}
