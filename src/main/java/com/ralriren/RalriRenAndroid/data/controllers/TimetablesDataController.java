/*
 * Fetches flight schedules between two airports and publishes the outcome on the default EventBus
 * rather than through callbacks. Callers fill a TimetablesRequestBuilder, which turns its airports
 * and dates into request parameters, and getTimeTableSchedules resets the throttle and starts the
 * request. The response handler unwraps GetSchedulesResult and posts a TimetableQueryFailureEvent
 * for missing data or a server error message. Otherwise it parses the result into a TimetableQuery
 * in an AsyncTask and posts a TimetableQueryAvailableEvent from the main thread. Only subscribers
 * registered on the bus when an event is posted receive it.
 */
package com.ralriren.RalriRenAndroid.data.controllers;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.tellelio.detools.network.NetworkController;
import com.tellelio.detools.network.Request;
import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.data.TimetableQuery;
import com.ralriren.RalriRenAndroid.data.model.Airport;
import com.ralriren.RalriRenAndroid.networking.RalriRenJsonNetworkResponseHandler;
import com.ralriren.RalriRenAndroid.networking.RalriRenRequest;
import com.ralriren.RalriRenAndroid.utilities.DateUtils;

import de.greenrobot.event.EventBus;

import java.util.Date;

import org.json.JSONObject;

public class TimetablesDataController extends RalriRenDataController {

    private static final String TAG = TimetablesDataController.class.getSimpleName();

    private static final String JSON_KEY_GET_SCHEDULES_RESULT = "GetSchedulesResult";

    private static final String PARAM_KEY_DEPARTURE_DATE = "DepartureDate";
    private static final String PARAM_KEY_ORIGIN_AIRPORT = "OriginAirport";
    private static final String PARAM_KEY_DESTINATION_AIRPORT = "DestinationAirport";
    private static final String PARAM_KEY_TRIP_TYPE = "TripType";
    private static final String PARAM_KEY_RETURN_DATE = "ReturnDate";
    private static final String PARAM_KEY_RETURN_NONSTOP_FLIGHTS_ONLY = "ReturnNonStopFlightsOnly";

    /**
     * Posted after a successful parse; timetableQuery carries whatever
     * TimetableQuery.createTimetableQuery returned, passed on unchanged.
     */
    public static class TimetableQueryAvailableEvent {
        public final TimetableQuery timetableQuery;

        TimetableQueryAvailableEvent(TimetableQuery timetableQuery) {
            this.timetableQuery = timetableQuery;
        }
    }

    /**
     * error is a user-facing message: either the server's own error text or one of two string
     * resources.
     */
    public static class TimetableQueryFailureEvent {
        public final String error;

        TimetableQueryFailureEvent(String error) {
            this.error = error;
        }
    }

    //Used to build up the parameters needed by server. It also keeps track of the original search criteria
    //which is needed by the UI.
    public static class TimetablesRequestBuilder {
        private Airport mOriginAirport;
        private Airport mDestinationAirport;
        private Date mDepartureDate;
        /**
         * A null return date marks a one-way trip. A non-null one makes the trip a round trip and
         * adds a ReturnDate parameter.
         */
        private Date mReturnDate;
        private boolean mIsAllFlights = true;

        public TimetablesRequestBuilder setOriginAirport(final Airport originAirport) {
            mOriginAirport = originAirport;
            return this;
        }

        public TimetablesRequestBuilder setDestinationAirport(final Airport destinationAirport) {
            mDestinationAirport = destinationAirport;
            return this;
        }

        public Airport getOriginAirport() {
            return mOriginAirport;
        }

        public Airport getDestinationAirport() {
            return mDestinationAirport;
        }

        public TimetablesRequestBuilder setDepartureDate(final Date departureDate) {
            mDepartureDate = departureDate;
            return this;
        }

        public TimetablesRequestBuilder setReturnDate(final Date returnDate) {
            mReturnDate = returnDate;
            return this;
        }

        public TimetablesRequestBuilder setIsAllFlights(final boolean isAllFlights) {
            mIsAllFlights = isAllFlights;
            return this;
        }

        /**
         * Origin and destination must be set before this runs, because getCode is called on both.
         * Example: with both airports set and no return date, TripType is "0" and no ReturnDate is
         * sent; after setReturnDate, TripType becomes "1" and ReturnDate is added in the same
         * request date format as DepartureDate.
         */
        private Request getRequest(final Context context) {
            Request request = RalriRenRequest.getRequest(context, RalriRenRequest.Type.TIMETABLES);
            request.addParam(PARAM_KEY_TRIP_TYPE, mReturnDate == null ? "0" : "1"); // server requires 0 for 1-way and 1 for roundtrip
            request.addParam(PARAM_KEY_ORIGIN_AIRPORT, mOriginAirport.getCode());
            request.addParam(PARAM_KEY_DESTINATION_AIRPORT, mDestinationAirport.getCode());
            request.addParam(PARAM_KEY_DEPARTURE_DATE, DateUtils.getRequestDateString(mDepartureDate));
            if (mReturnDate != null) {
                request.addParam(PARAM_KEY_RETURN_DATE, DateUtils.getRequestDateString(mReturnDate));
            }
            request.addParam(PARAM_KEY_RETURN_NONSTOP_FLIGHTS_ONLY, "false");
            return request;
        }
    }

    public TimetablesDataController(Context context) {
        super(context);
    }

    /**
     * Resets the request's throttle state before every start, so repeated searches are not held
     * back by earlier identical ones.
     */
    public void getTimeTableSchedules(TimetablesRequestBuilder timetablesRequestBuilder) {
        Request request = timetablesRequestBuilder.getRequest(getContext());
        NetworkController networkController = getNetworkController();
        networkController.resetThrottle(request);
        networkController.startRequest(request, getRalriRenJsonNetworkResponseHandler());
    }

    /**
     * A new handler is made for each request. Only onSuccess and onFailed post events, so start,
     * progress and throttled notifications give subscribers nothing to react to.
     */
    private RalriRenJsonNetworkResponseHandler getRalriRenJsonNetworkResponseHandler() {
        return new RalriRenJsonNetworkResponseHandler() {
            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onFinish(Request request) {
            }

            @Override
            public void onProgress(Request request, float progress) {

            }

            @Override
            public void onSuccess(Request request, final JSONObject data) {
                if (data != null) {
                    JSONObject result = data.optJSONObject(JSON_KEY_GET_SCHEDULES_RESULT);
                    if (result != null) {
                        // A non-empty error message in the envelope wins over any schedule data it
                        // holds; parsing happens only when getErrorMessage yields null or an empty
                        // string.
                        String errorText = getErrorMessage(result);
                        if (!TextUtils.isEmpty(errorText)) {
                            EventBus.getDefault().post(new TimetableQueryFailureEvent(errorText));
                        } else {
                            parseTimetableJsonInBackground(result);
                        }
                    } else {
                        // A missing envelope and a missing body both fall back to the same generic
                        // error text.
                        final String generalError = getContext().getString(R.string.generic_error_message);
                        EventBus.getDefault().post(new TimetableQueryFailureEvent(generalError));
                    }
                } else {
                    final String generalError = getContext().getString(R.string.generic_error_message);
                    EventBus.getDefault().post(new TimetableQueryFailureEvent(generalError));
                }
            }

            @Override
            public void onFailed(Request request, int errorType, String content, Throwable throwable) {
                // Network failures use a timetable-specific message; errorType, content and
                // throwable are not passed on to subscribers.
                final String failedErrorMessage = getContext().getResources().getString(R.string.timetables_error_request_failed);
                EventBus.getDefault().post(new TimetableQueryFailureEvent(failedErrorMessage));
            }

            @Override
            public void onThrottled(Request request) {

            }
        };
    }

    /**
     * Parsing runs on a background thread, and the event is posted from onPostExecute, that is on
     * the main thread.
     */
    private void parseTimetableJsonInBackground(final JSONObject json) {
        new AsyncTask<Void, Void, TimetableQuery>() {
            @Override
            protected TimetableQuery doInBackground(final Void... params) {
                return TimetableQuery.createTimetableQuery(json);
            }

            @Override
            protected void onPostExecute(final TimetableQuery timetableQuery) {
                EventBus.getDefault().post(new TimetableQueryAvailableEvent(timetableQuery));
            }
        }.execute();
    }
}
