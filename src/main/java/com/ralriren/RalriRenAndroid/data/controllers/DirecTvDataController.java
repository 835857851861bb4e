/*
 * Keeps a local database of DirecTV channels, display strings, guide listings and program details
 * in step with a remote feed, and serves reads from that database. Channel data comes from a typed
 * app request, and its logo images are prefetched into Picasso's cache. Guide listings for a
 * flight leg, and details for one program, come from JSON POSTs to the feed's program-guide
 * endpoint. Guide and detail responses are parsed and stored in an AsyncTask, and an optional
 * DirecTvDataListener hears the outcome from onPostExecute. Guide time windows come from the leg's
 * departure and arrival times, rounded to half hours, padded, and shifted by the GMT offset for
 * requests; the unshifted, unpadded start is used when reading programs back.
 */
package com.ralriren.RalriRenAndroid.data.controllers;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.tellelio.detools.config.FeedConfig;
import com.tellelio.detools.network.Request;
import com.j256.ormlite.misc.TransactionManager;
import com.ralriren.RalriRenAndroid.R;
import com.ralriren.RalriRenAndroid.data.model.DatabaseHelper;
import com.ralriren.RalriRenAndroid.data.model.DirecTvChannel;
import com.ralriren.RalriRenAndroid.data.model.DirecTvProgram;
import com.ralriren.RalriRenAndroid.data.model.DirecTvProgramDetail;
import com.ralriren.RalriRenAndroid.data.model.DirecTvString;
import com.ralriren.RalriRenAndroid.data.model.Itinerary;
import com.ralriren.RalriRenAndroid.data.model.ItineraryLeg;
import com.ralriren.RalriRenAndroid.networking.RalriRenJsonNetworkResponseHandler;
import com.ralriren.RalriRenAndroid.networking.RalriRenRequest;
import com.ralriren.RalriRenAndroid.utilities.DateUtils;
import com.squareup.picasso.Picasso;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DirecTvDataController extends RalriRenDataController {
    private static final String TAG = DirecTvDataController.class.getSimpleName();

    /**
     * Each operation name is appended to the endpoint URL and also forms the response key, for
     * example "GetTvGuideListingResult".
     */
    private static final String GUIDE_OPERATION_NAME = "GetTvGuideListing";
    private static final String PROGRAM_OPERATION_NAME = "GetTvProgramData";
    /**
     * Passed to DateUtils.getRequestDateString for both ends of the guide window.
     */
    private static final String DEFAULT_TIMEZONE_STRING = "0000";

    /**
     * FeedConfig key whose endpoint is the base URL for both guide and program requests.
     */
    public static final String GUIDE_ENDPOINT_KEY = "programguide";

    public DirecTvDataController(Context context) {
        super(context);
    }

    /**
     * Stores channels and strings from the response, then prefetches every image URL it built;
     * failures and the other callbacks do nothing, so callers get no signal on error.
     */
    public void updateChannels() {
        RalriRenRequest request = RalriRenRequest.getRequest(getContext(), RalriRenRequest.Type.DIRECTV);
        getNetworkController().startRequest(request, new RalriRenJsonNetworkResponseHandler() {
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
            public void onFailed(Request request, int statusCode, String response, Throwable throwable) {
            }

            @Override
            public void onThrottled(Request request) {
            }

            @Override
            public void onSuccess(Request request, JSONObject jsonObject) {
                // Unlike guide and detail parsing, this database work runs directly in the success
                // callback rather than in an AsyncTask.
                List<String> imagePaths = createOrUpdateChannelsFromJson(jsonObject);
                if (imagePaths != null) {
                    for (String imagePath : imagePaths) {
                        if (!TextUtils.isEmpty(imagePath)) {
                            // fetch() downloads into Picasso's cache without a target, so later
                            // loads of the same URL can be served from the cache.
                            Picasso.get().load(imagePath).fetch();
                        }
                    }
                }
            }
        });
    }

    public List<DirecTvChannel> getChannels() {
        return DirecTvChannel.getAll(getDatabaseHelper());
    }

    public Map<String, String> getStrings() {
        return DirecTvString.getAll(getDatabaseHelper());
    }

    public DirecTvProgramDetail getProgramDetail(String programId) {
        return DirecTvProgramDetail.getProgramDetail(getDatabaseHelper(), programId);
    }

    /**
     * Only upcoming legs whose scheduled arrival is within two weeks are refreshed, with no
     * listener, so results only show up in the database.
     */
    public void updateGuides(List<Itinerary> itineraries) {
        for (Itinerary itinerary : itineraries) {
            List<ItineraryLeg> itineraryLegs = itinerary.getUpcomingLegs();
            for (ItineraryLeg itineraryLeg : itineraryLegs) {
                if (itineraryLeg.isScheduledArrivalWithinTwoWeeks()) {
                    updateGuide(itineraryLeg, null);
                }
            }
        }
    }

    /**
     * Reads with no padding and no GMT shift, so a departure at 10:47 reads programs from 10:30,
     * while updateGuide requested them from 9:30 before its shift.
     */
    public List<DirecTvProgram> getGuide(ItineraryLeg itineraryLeg) {
        return DirecTvProgram.getPrograms(getDatabaseHelper(), getRoundedDownStartTime(itineraryLeg, false, false), getRoundedUpEndTime(itineraryLeg, false), itineraryLeg.getId());
    }

    public void updateGuide(final ItineraryLeg itineraryLeg, final DirecTvDataListener listener) {
        // Both ends are shifted by -GMT_HOUR_OFFSET before formatting, unlike the window getGuide
        // reads with.
        String directvStartTime = DateUtils.getRequestDateString(getRoundedDownStartTime(itineraryLeg, true, true), DEFAULT_TIMEZONE_STRING);
        String directvEndTime = DateUtils.getRequestDateString(getRoundedUpEndTime(itineraryLeg, true), DEFAULT_TIMEZONE_STRING);

        Request request = new Request();
        // The operation name is concatenated straight onto the endpoint with no separator
        // inserted.
        request.setUrl(String.format("%s%s", FeedConfig.getConfig(getContext(), GUIDE_ENDPOINT_KEY).getEndPoint(), GUIDE_OPERATION_NAME));

        JSONObject payload = new JSONObject();

        try {
            payload.put("ListingStartTime", directvStartTime);
            payload.put("ListingEndTime", directvEndTime);
        } catch (JSONException e) {
            // If a put fails the request is still sent, carrying only the fields added before the
            // failure.
            Log.e(TAG, "Failed to create JSON object for request.", e);
        }

        request.setPayload(payload);
        // Both guide and program calls are POSTs with a JSON payload.
        request.setType(Request.TYPE_POST);

        getNetworkController().startRequest(request, new RalriRenJsonNetworkResponseHandler() {
            @Override
            public void onThrottled(Request request) {
            }

            @Override
            public void onStart(Request request) {
            }

            @Override
            public void onProgress(Request request, float progress) {
            }

            @Override
            public void onFinish(Request request) {
            }

            @Override
            public void onFailed(Request request, int statusCode, String response, Throwable throwable) {
                // Transport or HTTP failures report the generic localized message, not the
                // server's response text.
                if (listener != null) {
                    listener.onFailure(getContext().getString(R.string.generic_error_message));
                }
            }

            @Override
            public void onSuccess(Request request, JSONObject jsonObject) {
                if (jsonObject != null) {
                    final JSONObject result = jsonObject.optJSONObject(GUIDE_OPERATION_NAME + "Result");
                    // A non-empty error from the result is passed to the listener verbatim and
                    // nothing is stored or deleted.
                    String error = getErrorMessage(result);
                    if (!TextUtils.isEmpty(error)) {
                        if (listener != null) {
                            listener.onFailure(error);
                        }
                    }
                    else {
                        // Parsing and database writes run off the main thread; onPostExecute then
                        // reports on the main thread.
                        new AsyncTask<Void, Void, Boolean>() {
                            @Override
                            protected Boolean doInBackground(Void... voids) {
                                // The leg captured from updateGuide keys the stored programs, so
                                // the later getGuide call must use the same leg id.
                                return parseGuideJson(result, itineraryLeg);
                            }

                            @Override
                            protected void onPostExecute(Boolean stored) {
                                if (listener != null) {
                                    // stored is false only when the transaction threw; a response
                                    // lacking a listing still counts as loaded.
                                    if (stored) {
                                        listener.onDirecTvDataLoaded();
                                    }
                                    else {
                                        listener.onFailure(getContext().getString(R.string.generic_error_message));
                                    }
                                }
                            }
                        }.execute();
                    }
                }
                else if (listener != null) {
                    listener.onFailure(getContext().getString(R.string.generic_error_message));
                }
            }
        });
    }

    /**
     * Fetches details for one program id and stores them through parseProgramJson.
     */
    public void updateProgramDetails(String programId, final DirecTvDataListener listener) {
        Request request = new Request();
        request.setUrl(String.format("%s%s", FeedConfig.getConfig(getContext(), GUIDE_ENDPOINT_KEY).getEndPoint(), PROGRAM_OPERATION_NAME));

        JSONObject payload = new JSONObject();

        try {
            payload.put("ProgramID", programId);
        } catch (JSONException e) {
            Log.e(TAG, "Failed to create JSON object for request.", e);
        }

        request.setPayload(payload);
        request.setType(Request.TYPE_POST);

        getNetworkController().startRequest(request, new RalriRenJsonNetworkResponseHandler() {
            @Override
            public void onThrottled(Request request) {
            }

            @Override
            public void onStart(Request request) {
            }

            @Override
            public void onProgress(Request request, float progress) {
            }

            @Override
            public void onFinish(Request request) {
            }

            @Override
            public void onFailed(Request request, int statusCode, String response, Throwable throwable) {
                if (listener != null) {
                    listener.onFailure(getContext().getString(R.string.generic_error_message));
                }
            }

            @Override
            public void onSuccess(Request request, final JSONObject jsonObject) {
                if (jsonObject != null) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected Void doInBackground(Void... voids) {
                            // Parsing returns nothing, so the listener hears success even when
                            // ProgramData is absent and nothing was stored.
                            parseProgramJson(jsonObject);
                            return null;
                        }

                        @Override
                        protected void onPostExecute(Void aVoid) {
                            if (listener != null) {
                                listener.onDirecTvDataLoaded();
                            }
                        }
                    }.execute();
                }
                else if (listener != null) {
                    // A null body is treated like a network failure.
                    listener.onFailure(getContext().getString(R.string.generic_error_message));
                }
            }
        });
    }

    /**
     * Receives the outcome of updateGuide or updateProgramDetails; on the success path of either
     * it is called from onPostExecute on the main thread.
     */
    public interface DirecTvDataListener {
        void onDirecTvDataLoaded();
        void onFailure(String errorMessage);
    }

    /**
     * Example: takeoff 14:10 rounds down to 14:00; padEarlier makes it 13:00; adjustForGmtOffset
     * then subtracts GMT_HOUR_OFFSET hours.
     */
    public Date getRoundedDownStartTime(ItineraryLeg itineraryLeg, boolean padEarlier, boolean adjustForGmtOffset) {
        Date legTakeoffTime = null;

        // Start time is now when there is no leg, otherwise the leg takeoff time (estimated unless null).
        if (itineraryLeg == null) {
            legTakeoffTime = new Date();
        }
        else {
            legTakeoffTime = itineraryLeg.getDepartureTimeEstimated();
        }

        // A null estimated departure falls back to the scheduled one; with no leg, the current
        // time is already set.
        if (legTakeoffTime == null) {
            legTakeoffTime = itineraryLeg.getDepartureTimeScheduled();
        }

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(legTakeoffTime);
        // Rounding comes before padding and shifting, so the result stays on a half-hour boundary
        // when the offset is a whole number of hours.
        DateUtils.roundDownTo30MinuteInterval(calendar);

        if (padEarlier) {
            calendar.add(Calendar.HOUR, -1);
        }

        if (adjustForGmtOffset) {
            calendar.add(Calendar.HOUR, -DateUtils.GMT_HOUR_OFFSET);
        }

        return calendar.getTime();
    }

    /**
     * Example: arrival 18:05 rounds up to 18:30 and then becomes 00:30 the next day; Calendar.add
     * rolls the date over. The end is always padded, with no flag to turn that off.
     */
    public Date getRoundedUpEndTime(ItineraryLeg itineraryLeg, boolean adjustForGmtOffset) {
        Date legArrivalTime = null;

        if (itineraryLeg == null) {
            legArrivalTime = new Date();
        }
        else {
            legArrivalTime = itineraryLeg.getArrivalTimeEstimated();
        }

        // A null estimated arrival falls back to the scheduled arrival, mirroring the start-time
        // logic.
        if (legArrivalTime == null) {
            legArrivalTime = itineraryLeg.getArrivalTimeScheduled();
        }

        // End time is the leg arrival time (estimated unless null) pushed out 6 hours and rounded up to the nearest 30 minutes
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(legArrivalTime);
        DateUtils.roundUpTo30MinuteInterval(calendar);
        calendar.add(Calendar.HOUR, 6);

        if (adjustForGmtOffset) {
            // The same shift as the start time, so both ends of a request window move together.
            calendar.add(Calendar.HOUR, -DateUtils.GMT_HOUR_OFFSET);
        }

        return calendar.getTime();
    }

    /**
     * This replaces every stored program for the leg with the listing's schedules. A missing
     * listing or TvChannels array leaves the existing rows untouched. It returns false only when
     * the rows could not be stored.
     */
    private boolean parseGuideJson(JSONObject jsonObject, final ItineraryLeg itineraryLeg) {
        if (jsonObject != null) {
            final JSONObject programGuideListing = jsonObject.optJSONObject("ProgramGuideListing");
            if (programGuideListing != null) {
                final JSONArray tvChannels = programGuideListing.optJSONArray("TvChannels");
                if (tvChannels != null) {
                    final DatabaseHelper helper = getDatabaseHelper();

                    try {
                        // The delete and all inserts share one transaction, so a failure partway
                        // rolls back and the leg keeps its previous programs.
                        TransactionManager.callInTransaction(helper.getConnectionSource(), new Callable<Void>() {
                            @Override
                            public Void call() throws Exception {
                                // Clearing the leg's programs first keeps a refresh of the same
                                // leg from duplicating rows.
                                DirecTvProgram.delete(helper, itineraryLeg.getId());

                                for (int i = 0; i < tvChannels.length(); i++) {
                                    JSONObject tvChannel = tvChannels.optJSONObject(i);
                                    if (tvChannel != null) {
                                        // optInt yields 0 when Key is missing or not numeric.
                                        int channelKey = tvChannel.optInt("Key");
                                        JSONObject channelValue = tvChannel.optJSONObject("Value");
                                        if (channelValue != null) {
                                            String shortName = channelValue.optString("ShortName");
                                            // Channels are matched by key and created when new, so
                                            // the guide can add channels that updateChannels never
                                            // stored.
                                            DirecTvChannel directvChannel = DirecTvChannel.createOrUpdate(helper, channelKey, shortName);

                                            JSONArray scheduleArray = channelValue.optJSONArray("Schedules");
                                            if (scheduleArray != null) {
                                                for (int k = 0; k < scheduleArray.length(); k++) {
                                                    JSONObject scheduleObject = scheduleArray.optJSONObject(k);
                                                    if (scheduleObject != null) {
                                                        // Each schedule object becomes one program row
                                                        // linked to its channel and to this leg.
                                                        DirecTvProgram.create(helper, scheduleObject, directvChannel, itineraryLeg);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                                return null;
                            }
                        });
                    } catch (SQLException e) {
                        Log.e(TAG, "Failed to create DirecTV program information", e);
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Returns the image URLs to prefetch, or null when the result or content object is missing or
     * storing throws.
     */
    private List<String> createOrUpdateChannelsFromJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            final JSONObject result = jsonObject.optJSONObject("GetDirectvResult");
            if (result != null) {
                final JSONObject content = result.optJSONObject("DirectvContent");
                if (content != null) {
                    final DatabaseHelper helper = getDatabaseHelper();

                    try {
                        return TransactionManager.callInTransaction(helper.getConnectionSource(), new Callable<List<String>>() {
                            @Override
                            public List<String> call() throws Exception {
                                List<String> imagePaths = new ArrayList<String>();

                                // The first returned string is used as the image domain and the
                                // second as an image path, so the list needs at least two entries
                                // whenever it is non-null.
                                List<DirecTvString> strings = DirecTvString.createOrUpdate(helper, content);
                                if (strings != null) {
                                    String domain = strings.get(0).getValue();
                                    imagePaths.add(String.format("http://%s%s", domain, strings.get(1).getValue()));

                                    JSONArray channels = content.optJSONArray("channels");
                                    if (channels != null) {
                                        for (int i = 0; i < channels.length(); i++) {
                                            JSONObject channel = channels.optJSONObject(i);
                                            if (channel != null) {
                                                DirecTvChannel directvChannel = DirecTvChannel.createOrUpdate(helper, channel);
                                                // Channels that createOrUpdate returns as null add
                                                // no image URL.
                                                if (directvChannel != null) {
                                                    imagePaths.add(String.format("http://%s%s", domain, directvChannel.getImage()));
                                                }
                                            }
                                        }
                                    }
                                }

                                return imagePaths;
                            }
                        });
                    } catch (SQLException e) {
                        // After a failure the method falls through to return null, so
                        // updateChannels prefetches nothing.
                        Log.e(TAG, "Failed to create DirecTV channel information", e);
                    }
                }
            }
        }

        return null;
    }

    /**
     * Quietly does nothing when the result or ProgramData object is missing.
     */
    private void parseProgramJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            JSONObject result = jsonObject.optJSONObject(PROGRAM_OPERATION_NAME + "Result");
            if (result != null) {
                JSONObject programData = result.optJSONObject("ProgramData");
                if (programData != null) {
                    // A single createOrUpdate call, so no explicit transaction is opened here,
                    // unlike the channel and guide parsers.
                    DirecTvProgramDetail.createOrUpdate(getDatabaseHelper(), programData);
                }
            }
        }
    }
}
