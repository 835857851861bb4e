/*
 * Manages push notifications for the app in three ways: it registers the device's GCM id for event
 * and promotional subscriptions, subscribes itinerary legs to flight status events, and syncs a
 * notification inbox into the local database. Each network operation builds a JSON payload, gives
 * it to the network controller inherited from RalriRenDataController, and reports back through one
 * of the four listener interfaces from an anonymous response handler. Database work runs in
 * AsyncTasks, so the queries stay off the main thread and listener callbacks arrive in
 * onPostExecute on the main thread. State is shared through RalriRenConfig (signup flags, last
 * inbox update time, registration ids) and through the ItineraryLeg and Notification tables
 * reached via getDatabaseHelper().
 */
package com.ralriren.RalriRenAndroid.data.controllers;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;

import com.tellelio.detools.network.Request;
import com.google.android.gcm.GCMRegistrar;
import com.j256.ormlite.misc.TransactionManager;
import com.ralriren.RalriRenAndroid.data.model.DatabaseHelper;
import com.ralriren.RalriRenAndroid.data.model.ItineraryLeg;
import com.ralriren.RalriRenAndroid.data.model.Notification;
import com.ralriren.RalriRenAndroid.networking.RalriRenJsonNetworkResponseHandler;
import com.ralriren.RalriRenAndroid.networking.RalriRenRequest;
import com.ralriren.RalriRenAndroid.utilities.DateUtils;
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NotificationController extends RalriRenDataController
{
    /**
     * Receives inbox results; updateInbox passes null to onSuccess when the server response has no
     * results, so implementations must accept a null list as well as a real one.
     */
    public interface NotificationInboxListener
    {
        void onSuccess(List<Notification> notifications);

        /**
         * errorMessage is null when stored notifications could not be written, and holds
         * decypherError's text for transport failures.
         */
        void onFailure(String errorMessage);
    }

    /**
     * getCount calls this from onPostExecute and updateInbox posts it through a main-looper
     * Handler, so in both cases it runs on the main thread.
     */
    public interface NotificationCountListener
    {
        void onSuccess(long count);
    }

    /**
     * Carries no detail either way; subscribeForFlightStatus calls onFailure whenever the response
     * reports an error, even if some legs were flagged as subscribed.
     */
    public interface NotificationRequestListener
    {
        void onSuccess();

        void onFailure();
    }

    /**
     * onFailure gets the decyphered network error text for transport failures, and null when the
     * server reported errors or the response could not be parsed.
     */
    public interface NotificationRegistrationListener
    {
        void onSuccess();

        void onFailure(String error);
    }

    private static final String TAG = NotificationController.class.getSimpleName();

    /**
     * Builds the time part of each flight job id; no time zone is set, so it formats in the
     * device's default zone.
     */
    private final SimpleDateFormat mTimeStampFormat;
    /**
     * Formats the inbox request's "from" value; the constructor sets it to UTC.
     */
    private final SimpleDateFormat mRipRoadTimeFormat;

    /**
     * Key and value strings written to and read from the subscription JSON; changing one changes
     * what is sent or parsed on the wire.
     */
    private static final String JSON_VALUE_PROMOTIONAL = "Promotional";
    private static final String JSON_KEY_SUBSCRIBER_NAME = "SubscriberName";
    private static final String JSON_VALUE_PUSH = "Push";
    private static final String JSON_KEY_JOBID = "JobID";
    private static final String JSON_KEY_FLIGHT_NUMBER = "FlightNumber";
    private static final String JSON_KEY_DEPARTURE_CITY = "DepartureCity";
    private static final String JSON_KEY_ARRIVAL_DATE = "ArrivalDate";
    private static final String JSON_KEY_SUBSCRIBE_FOR_NOTIFICATION = "subscribeForNotificationRequest";
    private static final String JSON_KEY_CONTACTS = "Contacts";
    /**
     * Sent as CarrierCode for every leg, whatever leg.getOperatingAirline() returns; the operating
     * airline is used only inside the job id.
     */
    private static final String JET_BLUE_CARRIER_CODE = "B6";
    private static final String JSON_KEY_IOSAPPID = "iOSAppID";
    private static final String JSON_KEY_ARRIVAL_CITY = "ArrivalCity";
    private static final String JSON_KEY_CARRIER_CODE = "CarrierCode";
    private static final String JSON_KEY_RESPONSELIST = "ResponseList";
    private static final String JSON_VALUE_FSN = "FSN";
    private static final String JSON_KEY_OPTINS = "OptIns";
    /**
     * Sent as the iOSAppID of each flight-status contact, while the event signup sends the package
     * name under that same key.
     */
    private static final String APP_ID = "appID_android";
    private static final String JSON_KEY_NOTIFICATIONS = "Notifications";
    private static final String JSON_KEY_IOSDEVICETOKEN = "iOSDeviceToken";
    private static final String JSON_VALUE_JOB1 = "Job1";
    private static final String JSON_KEY_DEPARTURE_DATE = "DepartureDate";
    private static final String JSON_KEY_NOTIFICATION_EVENTS = "NotificationEvents";
    private static final String JSON_KEY_RESPONSE_STATUS_CODE = "ResponseStatusCode";
    private static final String JSON_KEY_OPTOUTS = "OptOuts";
    private static final String JSON_KEY_NOTIFICATIONMETHOD = "NotificationMethod";
    private static final String JSON_KEY_HASERRORS = "HasErrors";
    private static final String JSON_KEY_OPERATION_CONTEXT = "OperationContext";
    private static final String JSON_KEY_REQUESTLIST = "RequestList";

    public NotificationController(Context context)
    {
        super(context);

        // Both formatters use Locale.US, so digits and separators do not change with the device
        // locale.
        mTimeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US);
        mRipRoadTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        mRipRoadTimeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * Posts one signup job to the event notification endpoint. The choices are recorded in
     * RalriRenConfig, and listener.onSuccess is called, only when the server reports no errors.
     * The two flags are stored as given, so a successful call with both false leaves the user
     * signed up with both kinds disabled.
     */
    public void registerForSubscriptions(String gcmRegistrationID, boolean allowFlightNotifications,
            boolean allowNewsNotifications, final NotificationRegistrationListener listener)
    {
        Request networkRequest = new Request();
        networkRequest.setUrl(RalriRenRequest.getUrl(getContext(), RalriRenRequest.Type.EVENT_NOTIFICATION_SIGNUP));
        networkRequest.setType(Request.TYPE_POST);

        try
        {
            // generate the payload
            JSONObject payload = new JSONObject();

            JSONObject requestJson = new JSONObject();
            requestJson.put(JSON_KEY_OPERATION_CONTEXT,
                    RalriRenRequest.getOperationContext());

            JSONArray requestListJSON = new JSONArray();
            requestListJSON.put(createEventSubscriptionRequestListJSONObject(gcmRegistrationID,
                    allowFlightNotifications, allowNewsNotifications));

            requestJson.put(JSON_KEY_REQUESTLIST, requestListJSON);
            // Resulting shape: {registerForSubscriptionRequest: {OperationContext, RequestList:
            // [one job]}}.
            payload.put("registerForSubscriptionRequest", requestJson);

            networkRequest.setPayload(payload);

            getNetworkController().startRequest(networkRequest, new RalriRenJsonNetworkResponseHandler()
            {
                // Throttle, start, progress and finish events are ignored; only onSuccess and
                // onFailed reach the listener.
                @Override
                public void onThrottled(Request request)
                {

                }

                @Override
                public void onSuccess(Request request, JSONObject json)
                {
                    try
                    {
                        // A null body is reported to the listener as a failure.
                        if (json != null)
                        {
                            // getJSONObject throws JSONException when
                            // RegisterForSubscriptionResult is missing, and the catch below turns
                            // that into onFailure(null).
                            JSONObject subscriptionRegistrationResponse = json
                                    .getJSONObject("RegisterForSubscriptionResult");

                            if (!doesSubscriptionRegistrationHaveErrors(subscriptionRegistrationResponse))
                            {
                                // mark that the user has signed up for notifications
                                final Context context = getContext();
                                if (context != null)
                                {
                                    // The signed-up flag is written only once, but both per-kind
                                    // flags are overwritten on every successful call.
                                    if (!RalriRenConfig.hasSignedUpForNotifications(context))
                                    {
                                        RalriRenConfig.setSignedUpForNotifications(context);
                                    }

                                    RalriRenConfig.setFlightNotificationsEnabled(
                                            context, allowFlightNotifications);

                                    RalriRenConfig.setRalriRenNewsNotificationsEnabled(
                                            context, allowNewsNotifications);

                                    if (listener != null)
                                    {
                                        listener.onSuccess();
                                    }
                                }
                            }
                            else
                            {
                                Log.d(TAG, "Subscription for event push notification failed.");
                                if (listener != null)
                                {
                                    listener.onFailure(null);
                                }
                            }
                        }
                        else if (listener != null)
                        {
                            listener.onFailure(null);
                        }
                    }
                    catch (JSONException e)
                    {
                        Log.e(TAG, "Subscription for event push notifications failed", e);
                        if (listener != null)
                        {
                            listener.onFailure(null);
                        }
                    }
                }

                @Override
                public void onStart(Request request)
                {
                }

                @Override
                public void onProgress(Request request, float progress)
                {
                }

                @Override
                public void onFinish(Request request)
                {
                }

                @Override
                public void onFailed(Request request, int detoolsCode,
                        String responseString, Throwable error)
                {
                    // The same decyphered text is logged and passed to the listener, so what the
                    // user sees matches the log.
                    String decypheredError = decypherError(getContext(), detoolsCode);
                    Log.e(TAG, String.format(
                            "Failed subscribing for events: %s",
                            decypheredError), error);

                    if (listener != null)
                    {
                        listener.onFailure(decypheredError);
                    }
                }
            });
        }
        catch (JSONException e)
        {
            // When the payload cannot be built, the exception is only logged: the request is never
            // started and the listener is not called.
            Log.e(TAG, "Error generating the event notification subscription request's payload", e);
        }
    }

    /**
     * Parse the notification subscription registration result to determine if there are errors.
     * Anything that cannot be parsed counts as an error.
     */
    private boolean doesSubscriptionRegistrationHaveErrors(JSONObject subscriptionRegistrationResultResponse)
    {
        // Starts as true, so a null response, a thrown JSONException, or a root HasErrors of true
        // all give true.
        boolean hasErrors = true;
        if (subscriptionRegistrationResultResponse != null)
        {
            try
            {
                boolean rootHasErrors = subscriptionRegistrationResultResponse.getBoolean(JSON_KEY_HASERRORS);
                if (!rootHasErrors)
                {
                    JSONArray responseList = subscriptionRegistrationResultResponse
                            .getJSONArray(JSON_KEY_RESPONSELIST);
                    // Only the first ResponseList entry is read, which matches the single job that
                    // registerForSubscriptions sends; an empty list throws and leaves the result
                    // true. Example: {HasErrors:false, ResponseList:[{HasErrors:false}]} returns
                    // false.
                    hasErrors = responseList.getJSONObject(0).getBoolean(JSON_KEY_HASERRORS);
                }
            }
            catch (JSONException e)
            {
            }
        }
        return hasErrors;
    }

    /**
     * Builds the single job sent by registerForSubscriptions, with the fixed job id Job1 and push
     * delivery. OptOuts is built from the negated flags, so each kind lands in exactly one array:
     * flight true and news false gives OptIns [FSN] and OptOuts [Promotional].
     */
    private JSONObject createEventSubscriptionRequestListJSONObject(String registrationID,
            boolean allowFlightNotifications, boolean allowNewsNotifications) throws JSONException
    {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put(JSON_KEY_JOBID, JSON_VALUE_JOB1);
        jsonObject.put(JSON_KEY_NOTIFICATIONMETHOD, JSON_VALUE_PUSH);
        jsonObject.put(JSON_KEY_OPTINS, createEventSubscriptionOptInOutJSONArray(
                allowFlightNotifications, allowNewsNotifications));
        jsonObject.put(JSON_KEY_OPTOUTS, createEventSubscriptionOptInOutJSONArray(
                !allowFlightNotifications, !allowNewsNotifications));
        // The Android values go under the iOS-named keys: the package name as the app id and the
        // GCM registration id as the device token.
        jsonObject.put(JSON_KEY_IOSAPPID, getContext().getPackageName());
        jsonObject.put(JSON_KEY_IOSDEVICETOKEN, registrationID);

        return jsonObject;
    }

    /**
     * Returns the subscription kinds whose flag is true, flight status first, then promotional.
     */
    private JSONArray createEventSubscriptionOptInOutJSONArray(boolean allowFlightNotifications,
            boolean allowNewsNotifications)
    {
        JSONArray jsonArray = new JSONArray();

        if (allowFlightNotifications)
        {
            jsonArray.put(JSON_VALUE_FSN);
        }

        if (allowNewsNotifications)
        {
            jsonArray.put(JSON_VALUE_PROMOTIONAL);
        }

        // When neither flag is set, the result is a one-element array holding an empty string,
        // never an empty array. Example: with both flags true, OptIns holds both values and
        // OptOuts gets this single empty entry.
        if (jsonArray.length() == 0)
        {
            jsonArray.put("");
        }

        return jsonArray;
    }

    /**
     * Builds one flight-status job for a leg and pairs it with the leg and its id, so the response
     * handler can map ResponseList entries back to legs. The id is leg_<operating airline>_<flight
     * number>_<scheduled departure as yyyyMMdd_HHmmssSSS>, so legs with the same airline, number
     * and departure share an id. The leg's airports and scheduled times are used without null
     * checks.
     */
    private JobHolder createJob(String registrationID, ItineraryLeg leg) throws JSONException
    {
        JobHolder jobHolder = new JobHolder();
        String legIdOfFlightLeg = String.format("leg_%s_%s_%s", leg.getOperatingAirline(), leg
                .getFlightNumber(), mTimeStampFormat.format(leg.getDepartureTimeScheduled()));

        JSONObject jsonObject = new JSONObject();

        jsonObject.put(JSON_KEY_ARRIVAL_CITY, leg.getArrivalAirport().getCode());
        jsonObject.put(JSON_KEY_ARRIVAL_DATE, DateUtils.getRequestDateString(leg
                .getArrivalTimeScheduled()));
        jsonObject.put(JSON_KEY_CARRIER_CODE, JET_BLUE_CARRIER_CODE);
        jsonObject.put(JSON_KEY_DEPARTURE_CITY, leg.getDepartureAirport().getCode());
        jsonObject.put(JSON_KEY_DEPARTURE_DATE, DateUtils.getRequestDateString(leg
                .getDepartureTimeScheduled()));
        jsonObject.put(JSON_KEY_FLIGHT_NUMBER, leg.getFlightNumber());
        jsonObject.put(JSON_KEY_JOBID, legIdOfFlightLeg);

        JSONArray contacts = new JSONArray();

        JSONObject contact = new JSONObject();
        contact.put(JSON_KEY_IOSAPPID, APP_ID);
        contact.put(JSON_KEY_IOSDEVICETOKEN, registrationID);

        JSONArray notifications = new JSONArray();
        JSONObject notification = new JSONObject();

        // Every job subscribes to the same fixed list of ten flight events.
        JSONArray events = new JSONArray();
        events.put("FlightCancelled");
        events.put("ETDChange");
        events.put("ETAChange");
        events.put("GateOut");
        events.put("FlightOff");
        events.put("FlightOn");
        events.put("GateIn");
        events.put("GateChange");
        events.put("Diversion");
        events.put("FlightStatus");

        notification.put(JSON_KEY_NOTIFICATION_EVENTS, events);
        notification.put(JSON_KEY_NOTIFICATIONMETHOD, JSON_VALUE_PUSH);

        notifications.put(notification);
        contact.put(JSON_KEY_NOTIFICATIONS, notifications);
        contacts.put(contact);

        // Each job carries one contact, and that contact carries one push notification entry
        // listing the events.
        jsonObject.put(JSON_KEY_CONTACTS, contacts);

        jobHolder.leg = leg;
        jobHolder.jsonObject = jsonObject;
        jobHolder.jobId = legIdOfFlightLeg;

        return jobHolder;
    }

    /**
     * Wraps the leg in a one-element list so that both overloads share one code path.
     */
    public void subscribeForFlightStatus(final ItineraryLeg leg,
            final NotificationRequestListener listener)
    {
        List<ItineraryLeg> flightLegList = new ArrayList<ItineraryLeg>();
        flightLegList.add(leg);

        subscribeForFlightStatus(flightLegList, listener);
    }

    /**
     * Sends one job per leg to the flight status endpoint and then flags legs as receiving
     * notifications in the database before calling the listener. If no GCM registration id is
     * stored, it calls listener.onFailure at once and sends nothing. An empty list still sends a
     * request, with an empty RequestList.
     */
    public void subscribeForFlightStatus(List<ItineraryLeg> flightLegList,
            final NotificationRequestListener listener)
    {
        // we need a valid GCM ID to do this
        final String gcmRegistrationId = GCMRegistrar.getRegistrationId(getContext());
        if (TextUtils.isEmpty(gcmRegistrationId))
        {
            if (listener != null)
            {
                listener.onFailure();
            }
        }
        else
        {
            RalriRenRequest networkRequest =
                    RalriRenRequest.getRequest(getContext(), RalriRenRequest.Type.FLIGHT_STATUS_NOTIFICATION_SIGNUP);

            JSONObject payload = new JSONObject();
            try
            {
                JSONObject requestJson = new JSONObject();
                requestJson.put(JSON_KEY_OPERATION_CONTEXT,
                        RalriRenRequest.getOperationContext());

                JSONArray requestListJSON = new JSONArray();

                // Maps each job id to its holder, so response entries, which carry JobID, can be
                // matched to legs. A repeated id replaces the earlier holder here, while both JSON
                // jobs stay in RequestList.
                final Hashtable<String, JobHolder> dictionary = new Hashtable<String, JobHolder>();

                for (ItineraryLeg leg : flightLegList)
                {
                    JobHolder jobHolder = createJob(gcmRegistrationId, leg);
                    requestListJSON.put(jobHolder.jsonObject);
                    dictionary.put(jobHolder.jobId, jobHolder);
                }

                requestJson.put(JSON_KEY_REQUESTLIST, requestListJSON);
                payload.put(JSON_KEY_SUBSCRIBE_FOR_NOTIFICATION, requestJson);

                networkRequest.setPayload(payload);

                getNetworkController().startRequest(networkRequest, new RalriRenJsonNetworkResponseHandler()
                {
                    // Throttle, start, progress and finish events are ignored.
                    @Override
                    public void onThrottled(Request request)
                    {

                    }

                    @Override
                    public void onStart(Request request)
                    {

                    }

                    @Override
                    public void onProgress(Request request, float progress)
                    {

                    }

                    @Override
                    public void onFinish(Request request)
                    {

                    }

                    // Transport failures report onFailure with no detail and leave every leg
                    // unchanged.
                    @Override
                    public void onFailed(Request request, int errorType, String content, Throwable e)
                    {
                        if (listener != null)
                        {
                            listener.onFailure();
                        }
                    }

                    @Override
                    public void onSuccess(Request request, JSONObject json)
                    {
                        // A missing or non-object SubscribeForNotificationResult is treated as
                        // failure in the else branch.
                        if (json != null && json.optJSONObject("SubscribeForNotificationResult") != null)
                        {
                            final JSONObject result = json.optJSONObject("SubscribeForNotificationResult");
                            final String errorMessage = getErrorMessage(result);

                            // result is non-null here; a response without it takes the failure
                            // branch below.
                            int responseStatusCode = result.optInt(JSON_KEY_RESPONSE_STATUS_CODE, 0);

                            // Any error message, or a status code of 1, takes the error path; an
                            // absent code reads as 0. Example: code 0 with an empty error message
                            // takes the success branch.
                            if (!TextUtils.isEmpty(errorMessage) || responseStatusCode == 1)
                            {
                                // Error path: only legs whose ResponseList entry has HasErrors
                                // false are flagged, and the listener still gets onFailure.
                                // Example: legs A and B sent, entries [{JobID:A, HasErrors:false},
                                // {JobID:B, HasErrors:true}] flag A only and report failure.
                                new AsyncTask<Void, Void, Void>()
                                {
                                    @Override
                                    protected Void doInBackground(Void... params)
                                    {
                                        JSONArray responseList = result.optJSONArray(JSON_KEY_RESPONSELIST);
                                        try
                                        {
                                            // optJSONArray returns null when ResponseList is
                                            // absent, and this loop then marks no legs.
                                            for (int i = 0; responseList != null && i < responseList.length(); i++)
                                            {
                                                JSONObject response = responseList.getJSONObject(i);

                                                String id = response.optString(JSON_KEY_JOBID);
                                                // optBoolean reads a missing HasErrors as false, so
                                                // such an entry counts as subscribed and its JobID
                                                // is looked up.
                                                boolean hasErrors = response.optBoolean(JSON_KEY_HASERRORS);
                                                if (!hasErrors)
                                                {
                                                    JobHolder holder = dictionary.get(id);
                                                    ItineraryLeg leg = holder.leg;
                                                    leg.setReceivingNotifications(true);
                                                    // Runs on the AsyncTask's background thread through
                                                    // the shared DatabaseHelper, one update per leg.
                                                    ItineraryLeg.update(getDatabaseHelper(), leg);
                                                }
                                            }
                                        }
                                        catch (JSONException e)
                                        {
                                            Log.e(TAG, "failed to parse error JSON");
                                        }

                                        return null;
                                    }

                                    @Override
                                    protected void onPostExecute(Void aVoid)
                                    {
                                        super.onPostExecute(aVoid);

                                        if (listener != null)
                                        {
                                            listener.onFailure();
                                        }
                                    }
                                }.execute();
                            }
                            else
                            {
                                // Success path: every leg in the dictionary is flagged and saved,
                                // and only then does onSuccess run on the main thread.
                                new AsyncTask<Void, Void, Void>()
                                {
                                    @Override
                                    protected Void doInBackground(Void... params)
                                    {
                                        // Iterates the dictionary rather than the list, so a leg
                                        // whose job id duplicated a later leg's is not updated.
                                        for (String legId : dictionary.keySet())
                                        {
                                            JobHolder jobHolder = dictionary.get(legId);
                                            ItineraryLeg leg = jobHolder.leg;
                                            leg.setReceivingNotifications(true);

                                            ItineraryLeg.update(getDatabaseHelper(), leg);
                                        }

                                        return null;
                                    }

                                    @Override
                                    protected void onPostExecute(Void aVoid)
                                    {
                                        if (listener != null)
                                        {
                                            listener.onSuccess();
                                        }
                                    }
                                }.execute((Void[]) null);
                            }
                        }
                        else
                        {
                            if (listener != null)
                            {
                                listener.onFailure();
                            }
                        }
                    }
                });
            }
            catch (JSONException e)
            {
                Log.e(TAG, "Error generating the event notification subscription request's payload", e);
            }
        }
    }


    /**
     * Reads the stored notifications chosen by Notification.getValidNotifications off the main
     * thread and delivers the list on the main thread; no network call is made.
     */
    public void getInbox(final NotificationInboxListener listener)
    {
        new AsyncTask<Void, Void, List<Notification>>()
        {
            @Override
            protected List<Notification> doInBackground(Void... params)
            {
                return Notification.getValidNotifications(getDatabaseHelper());
            }

            @Override
            protected void onPostExecute(List<Notification> notifications)
            {
                if (listener != null)
                {
                    listener.onSuccess(notifications);
                }
            }
        }.execute();
    }

    /**
     * Runs the same query on the calling thread and blocks until it returns, so a call from the
     * main thread does database work there.
     */
    public List<Notification> getInbox()
    {
        return Notification.getValidNotifications(getDatabaseHelper());
    }

    /**
     * Reads the stored notification count in the background and hands it to the listener in
     * onPostExecute.
     */
    public void getCount(final NotificationCountListener listener)
    {
        new AsyncTask<Void, Void, Long>()
        {
            @Override
            protected Long doInBackground(Void... params)
            {
                return Notification.getCount(getDatabaseHelper());
            }

            @Override
            protected void onPostExecute(Long count)
            {
                if (listener != null)
                {
                    listener.onSuccess(count);
                }
            }
        }.execute();
    }

    /**
     * Builds the inbox request from the stored GCM registration ids and the last update time. It
     * returns null when no ids are stored; getLastUpdated then returns null and updateInbox does
     * nothing.
     */
    private Request generateInboxRequest()
    {
        RalriRenRequest request = null;

        List<String> registrationIds = RalriRenConfig.getGcmRegistrationIds(getContext());
        if (registrationIds != null && !registrationIds.isEmpty())
        {
            request = RalriRenRequest.getRequest(getContext(), RalriRenRequest.Type.NOTIFICATION_INBOX);

            long lastUpdated = RalriRenConfig.getLastNotificationUpdateTime(getContext());

            request.addPayloadObjectValue(null, "v", "1");
            request.addPayloadObjectValue(null, "rr_key", "RR_KEY_PLACEHOLDER");
            // The stored last-update time in milliseconds, formatted as UTC yyyy-MM-dd HH:mm:ss;
            // updateInbox advances it to the newest notification date it saved.
            request.addPayloadObjectValue(null, "from", mRipRoadTimeFormat.format(new Date(lastUpdated)));
            // results_per_page is sent as a number and page as the string "0"; nothing in this
            // class asks for any other page.
            request.addPayloadObjectValue(null, "results_per_page", 100);
            request.addPayloadObjectValue(null, "page", "0");

            JSONArray registrationsJson = new JSONArray();
            for (String registrationId : registrationIds)
            {
                registrationsJson.put(registrationId);
            }
            // All stored registration ids are sent together, in stored order.
            request.addPayloadObjectValue(null, "registration_ids", registrationsJson);
        }

        return request;
    }

    /**
     * Builds an inbox request the same way updateInbox does and asks the network controller for
     * its last-update record; returns null when no registration ids are stored.
     */
    public Date getLastUpdated()
    {
        Date result = null;

        Request request = generateInboxRequest();
        if (request != null)
        {
            result = getNetworkController().getLastUpdate(request);
        }

        return result;
    }

    /**
     * Fetches new inbox entries, stores them in one transaction, advances the stored last-update
     * time, and reports both the total count and the new entries. It reports nothing when the
     * response or its "message" object is null. It passes null to inboxListener.onSuccess when
     * "results" is missing or empty.
     */
    public void updateInbox(final NotificationCountListener countListener,
            final NotificationInboxListener inboxListener)
    {
        Request request = generateInboxRequest();
        if (request != null)
        {
            getNetworkController().startRequest(request, new RalriRenJsonNetworkResponseHandler()
            {
                @Override
                public void onThrottled(Request request)
                {

                }

                @Override
                public void onStart(Request request)
                {

                }

                @Override
                public void onProgress(Request request, float progress)
                {

                }

                @Override
                public void onFinish(Request request)
                {

                }

                // Transport failures reach only the inbox listener; countListener is not called.
                @Override
                public void onFailed(Request request, int detoolsErrorCode, String responseString,
                        Throwable error)
                {
                    if (inboxListener != null)
                    {
                        inboxListener.onFailure(decypherError(getContext(), detoolsErrorCode));
                    }
                }

                @Override
                public void onSuccess(Request request, JSONObject json)
                {
                    if (json != null)
                    {
                        JSONObject message = json.optJSONObject("message");
                        if (message != null)
                        {
                            final JSONArray results = message.optJSONArray("results");
                            if (results != null && results.length() != 0)
                            {
                                new AsyncTask<Void, Void, List<Notification>>()
                                {
                                    @Override
                                    protected List<Notification> doInBackground(Void... params)
                                    {
                                        final DatabaseHelper helper = getDatabaseHelper();
                                        List<Notification> inbox = null;
                                        try
                                        {
                                            // ORMLite's callInTransaction runs the callable inside
                                            // one database transaction, so the database work it
                                            // does commits together or rolls back together when an
                                            // exception is thrown.
                                            inbox = TransactionManager.callInTransaction(helper
                                                    .getConnectionSource(),
                                                    new Callable<List<Notification>>()
                                                    {
                                                        @Override
                                                        public List<Notification> call()
                                                                throws Exception
                                                        {
                                                            List<Notification> inbox =
                                                                    new ArrayList<Notification>();

                                                            long lastUpdated = 0;

                                                            for (int i = 0; i < results.length();
                                                                 i++)
                                                            {
                                                                JSONObject resultJson = results
                                                                        .optJSONObject(i);
                                                                // Entries that are not objects, or that
                                                                // Notification.createFromJson turns into null, are
                                                                // skipped without failing the batch.
                                                                if (resultJson != null)
                                                                {
                                                                    Notification notification =
                                                                            Notification
                                                                                    .createFromJson(
                                                                                            getContext(),
                                                                                            helper,
                                                                                            resultJson);

                                                                    if (notification != null)
                                                                    {
                                                                        inbox.add(notification);

                                                                        // Keeps the newest notification time in
                                                                        // milliseconds. Example: dates at 1000 and 3000 ms
                                                                        // leave lastUpdated at 3000, which becomes the next
                                                                        // request's "from".
                                                                        if (lastUpdated <
                                                                                notification
                                                                                        .getDate()
                                                                                        .getTime())
                                                                        {
                                                                            lastUpdated =
                                                                                    notification
                                                                                            .getDate()
                                                                                            .getTime();
                                                                        }
                                                                    }
                                                                }
                                                            }

                                                            // If no notification was parsed, the stored time is
                                                            // left unchanged, so the next request sends the same
                                                            // "from".
                                                            if (lastUpdated != 0)
                                                            {
                                                                RalriRenConfig
                                                                        .setLastNotificationUpdateTime(
                                                                                getContext(),
                                                                                lastUpdated);
                                                            }

                                                            // The count is read inside the transaction on the
                                                            // background thread, then posted to the main looper
                                                            // so countListener runs on the main thread.
                                                            final long totalCount;
                                                            if (countListener != null)
                                                            {
                                                                totalCount = Notification
                                                                        .getCount(helper);
                                                                new Handler(getContext()
                                                                        .getMainLooper()).post(
                                                                        new Runnable()
                                                                        {
                                                                            @Override
                                                                            public void run()
                                                                            {
                                                                                countListener
                                                                                        .onSuccess(totalCount);
                                                                            }
                                                                        });
                                                            }

                                                            return inbox;
                                                        }
                                                    });
                                        }
                                        catch (SQLException e)
                                        {
                                            Log.e(TAG, "Failed to create notifications", e);
                                        }

                                        // inbox is still null after a SQLException, and
                                        // onPostExecute reports that as onFailure(null).
                                        return inbox;
                                    }

                                    @Override
                                    protected void onPostExecute(List<Notification> notifications)
                                    {
                                        if (inboxListener != null)
                                        {
                                            if (notifications != null)
                                            {
                                                inboxListener.onSuccess(notifications);
                                            }
                                            else
                                            {
                                                inboxListener.onFailure(null);
                                            }
                                        }
                                    }
                                }.execute();
                            }
                            else if (inboxListener != null)
                            {
                                // A missing or empty results array reports success with a null
                                // list, and countListener is not called.
                                inboxListener.onSuccess(null);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Deletes the stored notifications on a background thread and gives no callback, so callers
     * cannot tell when it has finished.
     */
    public void deleteAll()
    {
        new AsyncTask<Void, Void, Void>()
        {
            @Override
            protected Void doInBackground(Void... params)
            {
                Notification.deleteAll(getDatabaseHelper());
                return null;
            }
        }.execute();
    }

    /**
     * Runs both queries on the calling thread. Returns true when any leg has flight status
     * notifications or, for non-guest users only, any leg has reminders; a guest whose only legs
     * have reminders gets false.
     */
    public boolean isSubscribedToNotifications()
    {
        boolean isSubscribed = false;
        DatabaseHelper helper = getDatabaseHelper();
        List<ItineraryLeg> notificationLegList = ItineraryLeg.getLegsWithNotifications(helper);

        List<ItineraryLeg> reminderLegList = null;
        final UserController userController = UserController.getInstance(getContext());
        if (!userController.isGuest())
        {
            reminderLegList = ItineraryLeg.getLegsWithReminders(helper);
        }

        boolean hasLegsWithFlightStatusNotifications = notificationLegList != null && notificationLegList.size() > 0;
        boolean hasLegsWithReminders = reminderLegList != null && reminderLegList.size() > 0;

        if (hasLegsWithFlightStatusNotifications || hasLegsWithReminders)
        {
            isSubscribed = true;
        }

        return isSubscribed;
    }

    /**
     * Resets the per-leg notification records on a background thread, with no completion callback.
     */
    public void clearRecordOfAllItineraryLegsReceivingNotifications()
    {
        new AsyncTask<Void, Void, Void>()
        {
            @Override
            protected Void doInBackground(Void... voids)
            {
                ItineraryLeg.clearRecordOfAllItineraryLegsReceivingNotifications(getDatabaseHelper());
                return null;
            }
        }.execute();
    }

    /**
     * Ties one request job's id and JSON to the leg it was built from; createJob fills it and the
     * flight-status response handler reads it.
     */
    private class JobHolder
    {
        public String jobId;
        public JSONObject jsonObject;
        public ItineraryLeg leg;
    }
}
