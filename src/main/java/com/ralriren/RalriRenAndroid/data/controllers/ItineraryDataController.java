/*
 * Fetches itineraries from the server, either by loyalty account or by record locator and last
 * name, stores them through ORMLite transactions, and reports the outcome as ItineraryDataEvents
 * on EventBus. Each query has a private builder that is used both for sending and for
 * getLastUpdate, so the last-update lookup uses the same request parameters as the fetch. On
 * success the response envelope is unwrapped and checked for an error message. The data is then
 * written on an AsyncTask, and the success event, carrying the request's last-update date, is
 * posted from onPostExecute. Local reads and deletions go through the DatabaseHelper from the base
 * controller.
 */
package com.ralriren.RalriRenAndroid.data.controllers;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.tellelio.detools.network.NetworkController;
import com.tellelio.detools.network.Request;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.ralriren.RalriRenAndroid.data.events.ItineraryDataEvents;
import com.ralriren.RalriRenAndroid.data.events.UnplannedMaintenanceSuppressorEvent;
import com.ralriren.RalriRenAndroid.data.events.UnplannedMaintenanceTriggerEvent;
import com.ralriren.RalriRenAndroid.data.model.DatabaseHelper;
import com.ralriren.RalriRenAndroid.data.model.Itinerary;
import com.ralriren.RalriRenAndroid.data.model.ItineraryLeg;
import com.ralriren.RalriRenAndroid.data.model.ItinerarySegment;
import com.ralriren.RalriRenAndroid.data.local.model.User;
import com.ralriren.RalriRenAndroid.networking.RalriRenJsonNetworkResponseHandler;
import com.ralriren.RalriRenAndroid.networking.RalriRenRequest;
import com.ralriren.RalriRenAndroid.utilities.FlightReminderController;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItineraryDataController extends BaseLoyaltyDataController {

    private static final String TAG = ItineraryDataController.class.getSimpleName();

    private static final String JSON_KEY_GET_ITINERARIES_BY_LOYALTY_RESULT = "GetItinerariesByLoyaltyResult";
    private static final String JSON_KEY_GET_ITINERARIES_BY_RECORD_LOCATOR_RESULT = "GetItineraryByRecordLocatorResult";
    private static final String JSON_KEY_ITINERARIES = "Itineraries";
    private static final String JSON_KEY_ITINERARY = "Itinerary";

    /**
     * Sent as the NumberOfLegsToReturn payload value of the loyalty request.
     */
    private static final int NUMBER_OF_LEGS_TO_RETURN = 4;

    public interface ItineraryLegDataListener {
        void onItineraryLegDataReady(ItineraryLeg leg);
    }

    public ItineraryDataController(Context context) {
        super(context);
    }

    /**
     * The assert only runs when assertions are enabled. The request uses loyalty search option 0,
     * passes 90 to addDateRange, enables itinerary info options and asks for
     * NUMBER_OF_LEGS_TO_RETURN legs.
     */
    private RalriRenRequest getItineraryRequest(User user) {
        assert (user != null) : "must supply a valid user to getItineraryRequest";

        RalriRenRequest request = RalriRenRequest.getRequest(getContext(), RalriRenRequest.Type.ITINERARY_BY_LOYALTY);
        addUserInfo(request, user);
        addLoyaltySearchOptions(request, 0);
        addDateRange(request, 90);
        addItineraryInfoOptions(request, true);
        request.addPayloadObjectValue(null, "NumberOfLegsToReturn", NUMBER_OF_LEGS_TO_RETURN);

        return request;
    }

    /**
     * Identifies a single booking by record locator and last name. No date range or leg count is
     * sent.
     */
    private RalriRenRequest getItineraryRequest(String confirmationNumber, String lastName) {
        RalriRenRequest request = RalriRenRequest.getRequest(getContext(), RalriRenRequest.Type.ITINERARY_BY_LOCATOR);
        request.addPayloadObjectValue(null, "RecordLocator", confirmationNumber);
        request.addPayloadObjectValue(null, "LastName", lastName);
        addItineraryInfoOptions(request, true);

        return request;
    }

    /**
     * Counts as user-requested, so any throttle on the loyalty request is reset. With no signed-in
     * user, updateItineraries does nothing and no event is posted.
     */
    public void forceUpdateItineraries() {
        UserController userController = UserController.getInstance(getContext());
        User user = userController.getUser();
        updateItineraries(user, true);
    }

    /**
     * A null user returns at once with no request and no events. Otherwise Start and Finish events
     * bracket the request, and exactly one of the failure or success paths posts its own event.
     */
    public void updateItineraries(final User user, final boolean isUserRequested) {
        if (user != null) {

            final Context context = getContext();
            final RalriRenRequest request = getItineraryRequest(user);
            final NetworkController networkController = getNetworkController();

            if (isUserRequested) {
                // Resetting the throttle first lets a user-triggered refresh go out even when a
                // recent automatic one would make the network controller throttle it.
                networkController.resetThrottle(request);
            }

            networkController.startRequest(request, new RalriRenJsonNetworkResponseHandler() {
                @Override
                public void onStart(Request request) {
                    EventBus.getDefault().post(new ItineraryDataEvents.ItineraryDataStartEvent());
                }

                @Override
                public void onProgress(Request request, float progress) {
                    // we are not using progress right now
                }

                @Override
                public void onFinish(Request request) {
                    EventBus.getDefault().post(new ItineraryDataEvents.ItineraryDataFinishEvent());
                }

                @Override
                public void onFailed(Request request, int errorType, String content, Throwable t) {

                    // request failed. broadcast maintenance error.
                    EventBus.getDefault().post(new UnplannedMaintenanceTriggerEvent(errorType));

                    // The failure event carries the text from decypherError for errorType, posted
                    // right after the maintenance trigger.
                    String error = decypherError(context, errorType);
                    EventBus.getDefault().post(new ItineraryDataEvents.ItineraryDataFailureEvent(error));
                }

                @Override
                public void onSuccess(Request request, JSONObject data) {

                    // request succeeded, so no maintenance error is happening. broadcast a suppressor.
                    EventBus.getDefault().post(new UnplannedMaintenanceSuppressorEvent());

                    // A missing envelope posts a failure event with a null message. The assert
                    // above only fires when assertions are enabled.
                    JSONObject resultEnvelope = data.optJSONObject(JSON_KEY_GET_ITINERARIES_BY_LOYALTY_RESULT);
                    assert (resultEnvelope != null) : "Server returned invalid json for the itinerary " + data.toString();

                    if (resultEnvelope == null) {
                        EventBus.getDefault().post(new ItineraryDataEvents.ItineraryDataFailureEvent(null));
                    } else {

                        String error = getErrorMessage(resultEnvelope);

                        if (!TextUtils.isEmpty(error)) {
                            EventBus.getDefault().post(new ItineraryDataEvents.ItineraryDataFailureEvent(error));
                        } else {

                            // The array from optJSONArray may be null, and
                            // createOrUpdateItineraries then writes nothing. The success event is
                            // posted in either case.
                            new AsyncTask<JSONArray, Void, Void>() {

                                @Override
                                protected Void doInBackground(JSONArray... params) {
                                    User currentUser = UserController.getInstance(context).getUser();
                                    // Compares the signed-in user at write time with the user the
                                    // request was made for. If the user signed out or switched
                                    // during the request, nothing is stored, but the success event
                                    // still follows.
                                    if (currentUser != null && currentUser.getId() == user.getId()) {
                                        createOrUpdateItineraries(params[0]);
                                    }
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void aVoid) {

                                    Date lastUpdate = networkController.getLastUpdate(request);
                                    EventBus.getDefault().post(new ItineraryDataEvents.ItineraryDataSuccessEvent(lastUpdate));
                                }

                            }.execute(resultEnvelope.optJSONArray(JSON_KEY_ITINERARIES));
                        }
                    }
                }

                @Override
                public void onThrottled(Request request) {

                }
            });
        }
    }

    /**
     * Builds the same loyalty request that updateItineraries sends, so the network controller is
     * asked about identical parameters. user must not be null.
     */
    public Date getLastUpdate(final User user) {
        RalriRenRequest request = getItineraryRequest(user);
        return getNetworkController().getLastUpdate(request);
    }

    /**
     * Unlike the loyalty fetch, this path posts no maintenance trigger or suppressor events. It
     * only posts the UpdateItinerary start, finish, failure and success events.
     */
    public void updateItinerary(final String recordLocator, final String lastName, boolean isUserRequested) {
        final RalriRenRequest request = getItineraryRequest(recordLocator, lastName);
        final NetworkController networkController = getNetworkController();

        if (isUserRequested) {
            networkController.resetThrottle(request);
        }

        networkController.startRequest(request, new RalriRenJsonNetworkResponseHandler() {
            @Override
            public void onStart(Request request) {
                EventBus.getDefault().post(new ItineraryDataEvents.UpdateItineraryStartEvent());
            }

            @Override
            public void onProgress(Request request, float progress) {

            }

            @Override
            public void onFinish(Request request) {
                EventBus.getDefault().post(new ItineraryDataEvents.UpdateItineraryFinishEvent());
            }

            @Override
            public void onFailed(Request request, final int errorType, String content, Throwable t) {

                String error = decypherError(getContext(), errorType);
                EventBus.getDefault().post(new ItineraryDataEvents.UpdateItineraryFailureEvent(error));
            }

            @Override
            public void onSuccess(Request request, JSONObject data) {
                // Uses the record-locator envelope key. A missing envelope posts a failure event
                // with a null message.
                JSONObject resultEnvelope = data.optJSONObject(JSON_KEY_GET_ITINERARIES_BY_RECORD_LOCATOR_RESULT);
                assert (resultEnvelope != null) : "Server returned invalid json for the itinerary " + data.toString();

                if (resultEnvelope == null) {
                    EventBus.getDefault().post(new ItineraryDataEvents.UpdateItineraryFailureEvent(null));
                } else {
                    String error = getErrorMessage(resultEnvelope);
                    if (!TextUtils.isEmpty(error)) {
                        EventBus.getDefault().post(new ItineraryDataEvents.UpdateItineraryFailureEvent(error));
                    } else {
                        // A missing Itinerary object gives null, and createOrUpdateItinerary then
                        // writes nothing before the success event.
                        new AsyncTask<JSONObject, Void, Void>() {

                            @Override
                            protected Void doInBackground(JSONObject... params) {
                                createOrUpdateItinerary(params[0]);
                                return null;
                            }

                            @Override
                            protected void onPostExecute(Void aVoid) {

                                Date lastUpdate = networkController.getLastUpdate(request);
                                EventBus.getDefault().post(new ItineraryDataEvents.UpdateItinerarySuccessEvent(lastUpdate));
                            }
                        }.execute(resultEnvelope.optJSONObject(JSON_KEY_ITINERARY));
                    }
                }
            }

            @Override
            public void onThrottled(Request request) {

            }
        });
    }

    /**
     * Mirrors getLastUpdate(User) for a locator lookup, using the same request builder as
     * updateItinerary.
     */
    public Date getLastUpdate(String recordLocator, String lastName) {
        RalriRenRequest request = getItineraryRequest(recordLocator, lastName);
        return getNetworkController().getLastUpdate(request);
    }

    /**
     * Reads only the local database. The listener gets the result on the main thread, null when
     * nothing is stored, with null for the last two arguments.
     */
    public void getItinerary(final String confirmationNumber, final ItinerarySearchDataController.ItinerarySearchDataListener listener) {
        new AsyncTask<Void, Void, Itinerary>() {

            @Override
            protected Itinerary doInBackground(Void... params) {
                Itinerary itinerary = Itinerary.getItinerary(getDatabaseHelper(),
                        confirmationNumber);
                return itinerary;
            }

            @Override
            protected void onPostExecute(Itinerary result) {
                if (listener != null) {
                    listener.onItineraryDataReady(result, confirmationNumber, null, null);
                }
            }
        }.execute();
    }

    /**
     * For each stored itinerary, walks its upcoming segments in list order and keeps a segment,
     * then skips the following one when the gap between their getCountDownToETD values is not
     * above 24.0. For example, values 10, 20 and 60: the gap from the first to the second is 10,
     * so the first is kept and i jumps to 2; the third has no successor and is kept, giving first
     * and third. Values 10, 40 and 50 give first and second.
     */
    public void getUpcomingSegmentsWithMoreThanTwentyFourHoursBeforeNextSegment() {
        new AsyncTask<Void, Void, List<ItinerarySegment>>() {

            @Override
            protected List<ItinerarySegment> doInBackground(Void... params) {
                List<ItinerarySegment> upcomingSegmentsWithMoreThan24HoursBeforeNextSegment = new ArrayList<>();
                List<Itinerary> itineraries = Itinerary.getAll(getDatabaseHelper());
                if (itineraries != null) {
                    for (Itinerary itinerary : itineraries) {
                        List<ItinerarySegment> upcomingSegments = itinerary.getUpcomingSegments();

                        int i = 0;
                        // Reset to true for each itinerary. For the last segment there is no
                        // successor, so the flag keeps its previous value, and both branches then
                        // end the loop.
                        boolean moreThan24HoursBeforeNextSegment = true;
                        while (i < upcomingSegments.size()) {
                            ItinerarySegment currentSegment = upcomingSegments.get(i);

                            if ((i + 1) < upcomingSegments.size()) {
                                ItinerarySegment nextSegment = upcomingSegments.get(i + 1);

                                double timeToNextSegment = nextSegment.getCountDownToETD() - currentSegment.getCountDownToETD();

                                moreThan24HoursBeforeNextSegment = timeToNextSegment > 24.0;
                            }

                            upcomingSegmentsWithMoreThan24HoursBeforeNextSegment.add(currentSegment);

                            // a segment following within 24 hours is skipped
                            if (moreThan24HoursBeforeNextSegment) {
                                i++;
                            } else {
                                i += 2;
                            }
                        }
                    }
                }
                return upcomingSegmentsWithMoreThan24HoursBeforeNextSegment;
            }

            @Override
            protected void onPostExecute(List<ItinerarySegment> result) {
                EventBus.getDefault().post(new ItineraryDataEvents.ItinerarySegmentListDataReadyEvent(result));
            }
        }.execute();
    }

    /**
     * Sets the delete flag and updates the row instead of removing it. DeleteFinishEvent is posted
     * once the update call returns.
     */
    public void markForDeletion(final Itinerary itinerary) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... params) {
                itinerary.setDelete(true);
                itinerary.update(getDatabaseHelper());
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                EventBus.getDefault().post(new ItineraryDataEvents.DeleteFinishEvent());
            }
        }.execute();
    }

    /**
     * Finds this itinerary's segments whose sequence is not among newSegmentSequences, then the
     * legs that belong to those segments. It cancels their flight reminder alarms and deletes the
     * legs before the segments, so no leg is left referring to a removed segment.
     */
    private void deleteRemovedSegments(DatabaseHelper helper, String itineraryId, ArrayList<String> newSegmentSequences) throws SQLException {
        Dao<ItinerarySegment, String> segmentDao = helper.getItinerarySegmentDao();
        QueryBuilder<ItinerarySegment, String> qb = segmentDao.queryBuilder();
        qb.where().eq("itinerary", itineraryId).and().notIn("sequence", newSegmentSequences);
        List<ItinerarySegment> badSegments = qb.query();

        Dao<ItineraryLeg, Integer> legDao = helper.getItineraryLegDao();
        QueryBuilder<ItineraryLeg, Integer> legQueryBuilder = legDao.queryBuilder();
        legQueryBuilder.where().in("segment", badSegments);
        List<ItineraryLeg> badLegs = legQueryBuilder.query();

        // cancel any related alarms for the itineraryLegs that are going to be deleted
        FlightReminderController.removeAlarms(getContext(), badLegs);

        // remove the itineraryLegs first and then the itinSegments
        legDao.delete(badLegs);
        segmentDao.delete(badSegments);
    }

    /**
     * All itineraries are written in one transaction. A JSONException is caught inside the
     * callable, so the callable returns normally and the transaction commits the itineraries
     * handled before the failing entry. An SQL failure is only logged, at debug level.
     */
    private void createOrUpdateItineraries(final JSONArray jsonItineraries) {

        if (jsonItineraries != null) {

            final DatabaseHelper helper = getDatabaseHelper();

            try {

                TransactionManager.callInTransaction(helper.getConnectionSource(),
                        new Callable<Void>() {
                            public Void call() throws Exception {
                                try {

                                    ArrayList<String> segmentSequences = new ArrayList<>();
                                    String itinId = null;
                                    JSONObject jsonItinerary = null;
                                    int itinCount = jsonItineraries.length();
                                    int segmentCount = 0;
                                    JSONArray segments;
                                    JSONObject segment;

                                    // loop all itineraries
                                    for (int itinIndex = 0; itinIndex < itinCount; itinIndex++) {
                                        jsonItinerary = jsonItineraries.getJSONObject(itinIndex);
                                        // updateItinerary stores this itinerary and returns the id
                                        // that deleteRemovedSegments uses to find its stored
                                        // segments.
                                        itinId = updateItinerary(helper, jsonItinerary);

                                        segments = jsonItinerary.optJSONArray("SegmentInformation");
                                        segmentCount = segments.length();

                                        // loop segments, getting the sequence id for each one
                                        for (int segmentIndex = 0; segmentIndex < segmentCount; ++segmentIndex) {
                                            segment = segments.getJSONObject(segmentIndex);
                                            // The Key of each returned segment is collected as its
                                            // sequence. Stored segments of this itinerary whose
                                            // sequence is missing from this list are deleted
                                            // below.
                                            segmentSequences.add(segment.getString("Key"));
                                        }

                                        // drop stored segments of this itinerary that are no longer returned
                                        deleteRemovedSegments(helper, itinId, segmentSequences);
                                        // Clearing after each itinerary keeps one itinerary's keys
                                        // from protecting another's segments. Without it, the
                                        // third itinerary would be compared against the keys of
                                        // all three.
                                        segmentSequences.clear();
                                    }

                                } catch (JSONException e) {
                                    Log.e(TAG, "Failed creating itineraries", e);
                                }

                                return null;
                            }
                        });
            } catch (SQLException e) {
                Log.d(TAG, "Failed saving itineraries", e);
            }
        }
    }

    /**
     * The JSONException is rethrown, so the transaction rolls back and nothing from a malformed
     * itinerary is kept. Because callInTransaction declares only SQLException, the failure arrives
     * in the outer catch and is logged.
     */
    private void createOrUpdateItinerary(final JSONObject jsonItinerary) {

        if (jsonItinerary != null) {

            final DatabaseHelper helper = getDatabaseHelper();

            try {

                TransactionManager.callInTransaction(helper.getConnectionSource(),
                        new Callable<Void>() {
                            public Void call() throws Exception {
                                try {
                                    updateItinerary(helper, jsonItinerary);
                                } catch (JSONException e) {
                                    Log.e(TAG, "Failed creating itineraries", e);
                                    throw e;
                                }

                                return null;
                            }
                        });
            } catch (SQLException e) {
                Log.d(TAG, "Failed saving itineraries", e);
            }
        }
    }

    /**
     * Runs a database query on the calling thread, so it should not be called from the main
     * thread.
     */
    public boolean hasItineraryArrivingWithinTwoWeeks() {
        return ItineraryLeg.hasLegArrivingWithinTwoWeeks(getDatabaseHelper());
    }

    /**
     * Also runs on the calling thread. Leg cleanup runs before Itinerary.deleteAll.
     */
    public void deleteAllItineraries() {
        DatabaseHelper helper = getDatabaseHelper();

        ItineraryLeg.deleteLegsNotInWatchListOrReceivingNotifications(helper);

        Itinerary.deleteAll(helper);
    }

}
