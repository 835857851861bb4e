/*
 * Reads stored phone numbers from the local database on background AsyncTasks and hands them back
 * on the main thread, either through listener callbacks or, for the additional-content number,
 * through an EventBus post. updateNumbers fetches the phone-number payload from the server, and
 * preload reads a bundled asset. Both feed createOrUpdateFromJson, which replaces each table's
 * rows inside one database transaction. The read methods only query what the last successful
 * import wrote; none of them starts a network fetch.
 */
package com.ralriren.RalriRenAndroid.data.controllers;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.tellelio.detools.network.Request;
import com.tellelio.detools.utils.JsonUtils;
import com.j256.ormlite.misc.TransactionManager;
import com.ralriren.RalriRenAndroid.data.model.CarServiceNumber;
import com.ralriren.RalriRenAndroid.data.model.DatabaseHelper;
import com.ralriren.RalriRenAndroid.data.model.RalriRenNumber;
import com.ralriren.RalriRenAndroid.data.model.PhoneNumberAdditionalContent;
import com.ralriren.RalriRenAndroid.networking.RalriRenJsonNetworkResponseHandler;
import com.ralriren.RalriRenAndroid.networking.RalriRenRequest;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.List;
import java.util.concurrent.Callable;

import org.json.JSONArray;
import org.json.JSONObject;

public class PhoneNumbersDataController extends RalriRenDataController {
    private final static String TAG = PhoneNumbersDataController.class.getSimpleName();

    /**
     * Called on the main thread with whatever the "ALL" lookup returned.
     */
    public interface CarServicePhoneListener {
        void onSuccess(CarServiceNumber carServiceNumber);
    }

    /**
     * Both overloads must be implemented: getRalriRenNumbers calls the list form and
     * getUnitedStatesRalriRenNumber calls the single-number form.
     */
    public interface RalriRenPhoneListener {
        void onSuccess(List<RalriRenNumber> ralriRenNumbers);
        void onSuccess(RalriRenNumber ralriRenNumber);
    }

    /**
     * Posted on the default EventBus by getMosaicDedicatedSupportLinePhoneNumber. The payload is
     * typed Object, so subscribers must cast it; here it carries the PhoneNumberAdditionalContent
     * returned by that lookup.
     */
    public static class PhoneNumbersSuccessEvent {
        public final Object phoneNumbers;

        PhoneNumbersSuccessEvent(Object phoneNumbers) {
            this.phoneNumbers = phoneNumbers;
        }
    }

    /**
     * Key of the additional-contents array inside the PhoneNumbersContent object; the other two
     * array keys are written inline in createOrUpdateFromJson.
     */
    private static final String JSON_KEY_ADDITIONAL_CONTENTS = "additional_contents";

    public PhoneNumbersDataController(Context context) {
        super(context);
    }

    /**
     * The database query runs in doInBackground and the result reaches the listener from
     * onPostExecute on the main thread; a null listener simply discards it.
     */
    public void getDefaultCarServiceNumber(final CarServicePhoneListener listener) {
        new AsyncTask<Void, Void, CarServiceNumber>() {
            @Override
            protected CarServiceNumber doInBackground(Void... params) {
                return CarServiceNumber.get(getDatabaseHelper(), "ALL");
            }

            @Override
            protected void onPostExecute(CarServiceNumber carServiceNumber) {
                if (listener != null) {
                    listener.onSuccess(carServiceNumber);
                }
            }
        }.execute();
    }

    public void getRalriRenNumbers(final RalriRenPhoneListener listener) {
        new AsyncTask<Void, Void, List<RalriRenNumber>>() {
            @Override
            protected List<RalriRenNumber> doInBackground(Void... params) {
                // Returns every stored row; the list holds whatever the last import left in the
                // table.
                return RalriRenNumber.getAll(getDatabaseHelper());
            }
            @Override
            protected void onPostExecute(List<RalriRenNumber> ralriRenNumbers) {
                if (listener != null) {
                    listener.onSuccess(ralriRenNumbers);
                }
            }
        }.execute();
    }

    public void getUnitedStatesRalriRenNumber(final RalriRenPhoneListener listener) {
        new AsyncTask<Void, Void, RalriRenNumber>() {
            @Override
            protected RalriRenNumber doInBackground(Void... params) {
                // Matches on this literal text, so the lookup only succeeds if the imported data
                // holds exactly this string.
                return RalriRenNumber.get(getDatabaseHelper(), "In the United States");
            }
            @Override
            protected void onPostExecute(RalriRenNumber result) {
                if (listener != null) {
                    listener.onSuccess(result);
                }
            }
        }.execute();
    }
    
    /**
     * Has no listener, so callers must register a subscriber for PhoneNumbersSuccessEvent before
     * calling; a plain EventBus post reaches only subscribers registered at that moment.
     */
    public void getMosaicDedicatedSupportLinePhoneNumber() {
        new AsyncTask<Void,Void, PhoneNumberAdditionalContent>() {
            @Override
            protected PhoneNumberAdditionalContent doInBackground(Void... voids) {
                return PhoneNumberAdditionalContent.getMosaicDedicatedSupportLinePhoneNumber(getDatabaseHelper());
            }

            @Override
            protected void onPostExecute(PhoneNumberAdditionalContent phoneNumberAdditionalContent) {
                EventBus.getDefault().post(new PhoneNumbersSuccessEvent(phoneNumberAdditionalContent));
            }
        }.execute();
    }

    /**
     * Fire-and-forget: nobody is told when the save finishes, and failures and throttling are
     * ignored. Callers must read the numbers again afterwards to see new data.
     */
    public void updateNumbers() {
        RalriRenRequest request = RalriRenRequest.getRequest(getContext(), RalriRenRequest.Type.PHONE_NUMBERS);

        getNetworkController().startRequest(request, new RalriRenJsonNetworkResponseHandler() {

            @Override
            public void onStart(Request request) {
            }

            @Override
            public void onProgress(Request request, float progress) {

            }

            @Override
            public void onSuccess(Request request, final JSONObject data) {
                // Parsing and the database writes are moved into an AsyncTask rather than running
                // in the response callback itself.
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... params) {
                        createOrUpdateFromJson(data);
                        return null;
                    }
                }.execute();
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
     * Expects {"GetPhoneNumbersResult":{"PhoneNumbersContent":{...three arrays...}}}; if any level
     * is missing, nothing changes. Each array is handled on its own: an absent array leaves its
     * table untouched, while a present one, even empty, clears the table first. Example: a payload
     * with only ralriren_numbers holding two objects leaves car service and additional-content
     * rows as they were and rebuilds the RalriRen table from those two entries.
     */
    private void createOrUpdateFromJson(final JSONObject json) {
        if (json != null) {
            final JSONObject result = json.optJSONObject("GetPhoneNumbersResult");
            if (result != null) {
                final JSONObject content = result.optJSONObject("PhoneNumbersContent");
                if (content != null) {
                    final JSONArray carServiceArray = content.optJSONArray("carservice_numbers");
                    final JSONArray ralriRenArray = content.optJSONArray("ralriren_numbers");
                    final JSONArray additionalContentsArray = content.optJSONArray(JSON_KEY_ADDITIONAL_CONTENTS);
                    final DatabaseHelper helper = getDatabaseHelper();

                    try {
                        // Deleting and re-creating happen in one transaction. An exception inside
                        // call rolls the batch back, so a bad insert leaves the previous rows in
                        // place rather than an emptied table.
                        TransactionManager.callInTransaction(helper.getConnectionSource(), new Callable<Void>() {
                            @Override
                            public Void call() throws Exception {
                                // Remove all numbers to make sure we've got a clean slate
                                if (carServiceArray != null) {
                                    CarServiceNumber.deleteAll(helper);
                                    for (int i = 0; i < carServiceArray.length(); i++) {
                                        // optJSONObject yields null for elements that are not
                                        // objects; those are skipped so one malformed entry does
                                        // not abort the import.
                                        JSONObject number = carServiceArray.optJSONObject(i);
                                        if (number != null) {
                                            CarServiceNumber.create(helper, number);
                                        }
                                    }
                                }

                                if (ralriRenArray != null) {
                                    RalriRenNumber.deleteAll(helper);
                                    for (int i = 0; i < ralriRenArray.length(); i++) {
                                        JSONObject number = ralriRenArray.optJSONObject(i);
                                        if (number != null) {
                                            RalriRenNumber.create(helper, number);
                                        }
                                    }
                                }

                                if (additionalContentsArray != null) {
                                    PhoneNumberAdditionalContent.deleteAll(helper);

                                    for (int i = 0; i < additionalContentsArray.length(); i++) {
                                        JSONObject number = additionalContentsArray.optJSONObject(i);

                                        if (number != null) {
                                            PhoneNumberAdditionalContent.create(helper, number);
                                        }
                                    }
                                }

                                return null;
                            }
                        });
                    } catch (SQLException e) {
                        // Only logged. Neither updateNumbers nor preload reports the failure, and
                        // preload still calls onComplete.
                        Log.e(TAG, "Failed to save phone numbers", e);
                    }
                }
            }
        }
    }

    /**
     * Seeds the database from the bundled asset through the same import path as a network update.
     * The listener's onComplete runs on the main thread whether or not the asset was found or
     * saved.
     */
    @Override
    public void preload(final PreloadListener listener) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                JSONObject json = JsonUtils.getJsonFromAssets(getContext(), "preload/phones.json");
                // A missing or unreadable asset leaves the database untouched.
                if (json != null) {
                    createOrUpdateFromJson(json);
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
