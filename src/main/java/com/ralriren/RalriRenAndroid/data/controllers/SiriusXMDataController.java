/*
 * Keeps SiriusXM content, a top-level record plus its categories and channels, in the local
 * database. Reads run on background AsyncTasks and reach listeners on the main thread.
 * updateSiriusXMData downloads the content and preload reads a bundled asset; both go through
 * createOrUpdateSiriusXMFromJson, which rebuilds the categories in one transaction and returns the
 * channel logo URLs. Only the network path uses those URLs, prefetching each logo with Picasso so
 * it is cached before display.
 */
package com.ralriren.RalriRenAndroid.data.controllers;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.tellelio.detools.network.Request;
import com.tellelio.detools.utils.JsonUtils;
import com.j256.ormlite.misc.TransactionManager;
import com.ralriren.RalriRenAndroid.data.model.DatabaseHelper;
import com.ralriren.RalriRenAndroid.data.model.SiriusXM;
import com.ralriren.RalriRenAndroid.data.model.SiriusXMCategory;
import com.ralriren.RalriRenAndroid.data.model.SiriusXMChannel;
import com.ralriren.RalriRenAndroid.networking.RalriRenJsonNetworkResponseHandler;
import com.ralriren.RalriRenAndroid.networking.RalriRenRequest;
import com.squareup.picasso.Picasso;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SiriusXMDataController extends RalriRenDataController {
    private static final String TAG = SiriusXMDataController.class.getSimpleName();

    /**
     * Receives the channels of a single category, as loaded by getSiriusXMChannelData.
     */
    public interface SiriusXMChannelDataListener {
        void onGetSiriusXMChannelDataSuccess(List<SiriusXMChannel> siriusXMChannels);
    }

    private static final String JSON_KEY_GET_SIRIUSXM_RESULT = "GetSiriusxmResult";
    private static final String JSON_KEY_SIRIUSXM_CONTENT = "SiriusxmContent";
    private static final String JSON_KEY_CATEGORIES = "categories";
    private static final String JSON_KEY_CHANNELS = "channels";

    /**
     * Receives the top-level SiriusXM record loaded by getSiriusXMData.
     */
    public interface SiriusXMDataListener {
        public void onGetSiriusXMDataSuccess(SiriusXM siriusXM);
    }

    public SiriusXMDataController(Context context) {
        super(context);
    }

    public void getSiriusXMData(final SiriusXMDataListener listener) {
        new AsyncTask<Void, Void, SiriusXM>() {
            @Override
            protected SiriusXM doInBackground(Void... voids) {
                return SiriusXM.getSiriusXM(getDatabaseHelper());
            }

            @Override
            protected void onPostExecute(SiriusXM siriusXM) {
                if (listener != null) {
                    listener.onGetSiriusXMDataSuccess(siriusXM);
                }
            }
        }.execute();
    }

    /**
     * Loads the channels stored for the given category id off the main thread and delivers them
     * from onPostExecute.
     */
    public void getSiriusXMChannelData(final int categoryID, final SiriusXMChannelDataListener listener) {
        new AsyncTask<Void, Void, List<SiriusXMChannel>>() {
            @Override
            protected List<SiriusXMChannel> doInBackground(Void... voids) {
                return SiriusXMChannel.get(getDatabaseHelper(), categoryID);
            }

            @Override
            protected void onPostExecute(List<SiriusXMChannel> siriusXMChannels) {
                if(listener != null) {
                    listener.onGetSiriusXMChannelDataSuccess(siriusXMChannels);
                }
            }
        }.execute();
    }

    /**
     * Fire-and-forget refresh: failures and throttling are ignored, and no caller is told when the
     * import finishes.
     */
    public void updateSiriusXMData() {

        RalriRenRequest request = RalriRenRequest.getRequest(getContext(), RalriRenRequest.Type.SIRIUSXM);

        getNetworkController().startRequest(request, new RalriRenJsonNetworkResponseHandler() {
            @Override
            public void onStart(Request request) {

            }

            @Override
            public void onProgress(Request request, float progress) {

            }

            @Override
            public void onSuccess(Request request, JSONObject data) {
                // The parse and database transaction run directly in this callback rather than in
                // a separate AsyncTask, unlike PhoneNumbersDataController.updateNumbers.
                List<String> channelLogoURLs = createOrUpdateSiriusXMFromJson(data);
                // A null list means the data was missing or the transaction failed, so nothing is
                // prefetched.
                if (channelLogoURLs != null) {
                    for (String url : channelLogoURLs) {
                        // Blank URLs are skipped. Picasso's fetch() downloads into its cache
                        // without a target view.
                        if (!TextUtils.isEmpty(url)) {
                            // Preload the channel logo.
                            Picasso.get()
                                    .load(url)
                                    .fetch();
                        }
                    }
                }

            }

            @Override
            public void onFailed(Request request, int errorType, String content, Throwable e) {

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
     * Expects {"GetSiriusxmResult":{"SiriusxmContent":{"categories":[...]}}}. It returns null when
     * any level or the categories array is missing, or when the transaction fails; nothing changes
     * in those cases. Otherwise it returns one logo URL per channel it stored, and entries may be
     * empty or null.
     */
    private List<String> createOrUpdateSiriusXMFromJson(final JSONObject siriusXMJson) {
        List<String> channelLogoURLs = null;

        if (siriusXMJson != null) {
            final JSONObject result = siriusXMJson.optJSONObject(JSON_KEY_GET_SIRIUSXM_RESULT);

            if (result != null) {
                final JSONObject content = result.optJSONObject(JSON_KEY_SIRIUSXM_CONTENT);

                if (content != null) {
                    final JSONArray categories = content.optJSONArray(JSON_KEY_CATEGORIES);

                    if (categories != null) {
                        final DatabaseHelper helper = getDatabaseHelper();

                        try {
                            // The whole rebuild commits together; a failing SQL step rolls back
                            // the category deletion as well.
                            channelLogoURLs = TransactionManager.callInTransaction(
                                    helper.getConnectionSource(),
                                    new Callable<ArrayList<String>>() {
                                        @Override
                                        public ArrayList<String> call() throws Exception {
                                            // The top-level record is written first because each
                                            // category is created with it and each channel uses
                                            // its host.
                                            SiriusXM siriusXM = SiriusXM.createOrUpdateSiriusXM(helper, content);
                                            ArrayList<String> logoUrls = new ArrayList<String>();

                                            // Remove all categories before recreating them from the JSON.
                                            SiriusXMCategory.deleteAll(helper);

                                            for (int i=0; i < categories.length(); i++) {
                                                // Each category has its own try block, so a
                                                // JSONException skips the rest of that category
                                                // only. Example: if category 2 holds a valid channel
                                                // followed by a non-object, the first channel is
                                                // stored, the rest of category 2 is skipped, and
                                                // category 3 is still processed.
                                                try {
                                                    JSONObject categoryJson = categories.getJSONObject(i);
                                                    final SiriusXMCategory siriusXMCategory = SiriusXMCategory.createSiriusXMCategory(helper, categoryJson, siriusXM);

                                                    JSONArray channels = categoryJson.optJSONArray(JSON_KEY_CHANNELS);
                                                    if (channels != null) {
                                                        for (int j=0; j < channels.length(); j++) {
                                                            JSONObject channelJson = channels.getJSONObject(j);
                                                            // Only categories were deleted above; channels go
                                                            // through createOrUpdate.
                                                            SiriusXMChannel channel = SiriusXMChannel.createOrUpdateSiriusXMChannel(helper, channelJson, siriusXMCategory, siriusXM.getHost());
                                                            logoUrls.add(channel.getChannelLogoURL());
                                                        }
                                                    }
                                                } catch (JSONException e) {
                                                    Log.e(TAG,  "Failed to create or update SiriusXM from JSON.", e);
                                                }
                                            }
                                            return logoUrls;
                                        }
                                    }
                            );
                        } catch (SQLException e) {
                            // Reset to null so the network path skips logo prefetching after a
                            // failed save.
                            channelLogoURLs = null;
                            Log.e(TAG, "Failed to create or update SiriusXM from JSON.", e);
                        }
                    }
                }
            }
        }

        return channelLogoURLs;
    }

    /**
     * Seeds the database from the bundled asset through the same import as the network update, but
     * without prefetching logos. onComplete runs on the main thread whether or not the asset
     * loaded or the save succeeded.
     */
    @Override
    public void preload(final PreloadListener listener) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                JSONObject siriusXMJson = JsonUtils.getJsonFromAssets(getContext(), "preload/siriusxm.json");
                if (siriusXMJson != null) {
                    createOrUpdateSiriusXMFromJson(siriusXMJson);
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                if (listener != null) {
                    listener.onComplete();
                }
            }
        }.execute();
    }
}
