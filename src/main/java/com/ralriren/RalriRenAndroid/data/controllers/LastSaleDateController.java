/*
 * Fetches the last ticket sale date from the web service and stores it in app config as the end of
 * that day in milliseconds. Only a successful, non-null response has any effect; every other
 * callback does nothing, so a failure leaves the stored date as it was.
 */
package com.ralriren.RalriRenAndroid.data.controllers;

import android.content.Context;
import android.util.Log;

import com.tellelio.detools.network.Request;
import com.ralriren.RalriRenAndroid.networking.RalriRenJsonNetworkResponseHandler;
import com.ralriren.RalriRenAndroid.networking.RalriRenRequest;
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Updates the last ticket sale date.
 */
public class LastSaleDateController extends RalriRenDataController {

    private static final String TAG = LastSaleDateController.class.getSimpleName();

    public LastSaleDateController(Context context) {
        super(context);
    }

    /**
     * Nothing is returned, and no caller is notified when the request completes or fails.
     */
    public void update() {

        RalriRenRequest request = RalriRenRequest.getRequest(getContext(), RalriRenRequest.Type.LAST_SALE_DATE);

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
            public void onFailed(Request request, int statusCode, String content, Throwable cause) {
            }

            @Override
            public void onSuccess(Request request, JSONObject result) {

                if (result != null) {
                    // Process the response JSON
                    processJson(result);
                }
            }

        });
    }

    private void processJson(JSONObject jsonObject) {

        // Sample JSON
        //	{
        //		"day": 31,
        //		"month": 12,
        //		"year": 2015
        //	}
        try {
            int day = jsonObject.getInt("day");
            int month = jsonObject.getInt("month");
            int year = jsonObject.getInt("year");

            // Create a calendar object representing the end of the business day
            Calendar cal = Calendar.getInstance();
            // Calendar months are zero-based, so month 12 becomes 11 (December), and the sample
            // input gives 31 December 2015 at 23:59:59 in the device's default time zone. This set
            // call does not touch milliseconds, so the current time's millisecond value carries
            // over.
            cal.set(year, month - 1, day, 23, 59, 59);

            RalriRenConfig.setLastSaleDate(getContext(), cal.getTimeInMillis());

        } catch (JSONException e) {
            // A missing or non-numeric field is only logged, and nothing is stored.
            Log.e(TAG, "Malformed JSON", e);
        }

    }
}
