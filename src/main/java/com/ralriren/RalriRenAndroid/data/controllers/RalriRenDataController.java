package com.ralriren.RalriRenAndroid.data.controllers;

import android.content.Context;
import android.text.TextUtils;

import com.tellelio.detools.data.BaseDataController;
import com.ralriren.RalriRenAndroid.JBApplication;
import com.ralriren.RalriRenAndroid.data.model.DatabaseHelper;
import com.ralriren.RalriRenAndroid.networking.RalriRenNetworkController;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class RalriRenDataController extends BaseDataController {

    public RalriRenDataController(Context context) {
        super(context);
        setNetworkController(new RalriRenNetworkController(getContext()));
    }

    

    /*
    Interface public methods
     */

    public boolean preload() {
        // Default reports success; subclasses override when they have loading to do.
        return true;
    }

    /**
     * Loads what the controller keeps before the app needs it, then tells the listener; by default
     * there is nothing to load.
     */
    public void preload(PreloadListener listener) {
        listener.onComplete();
    }

    /** The older screens' ORMLite store. */
    protected DatabaseHelper getDatabaseHelper() {
        return JBApplication.getDatabaseHelper();
    }

    public interface PreloadListener {
        void onComplete();
    }

    /**
     * The messages of a service result's "Errors" list, one a line; empty when it has none.
     */
    protected String getErrorMessage(JSONObject result) {
        StringBuilder message = new StringBuilder();
        JSONArray errors = result == null ? null : result.optJSONArray("Errors");
        for (int i = 0; errors != null && i < errors.length(); i++) {
            JSONObject error = errors.optJSONObject(i);
            String text = error == null ? null : error.optString("ErrorMessage");
            if (!TextUtils.isEmpty(text)) {
                message.append(message.length() > 0 ? "\n" : "").append(text);
            }
        }
        return message.toString();
    }
}
