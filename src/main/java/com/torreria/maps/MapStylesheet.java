/*
 * Stylesheet that also pulls the icon file URL from the "icons" key when it is built.
 */
package com.torreria.maps;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@hide}
 */
public class MapStylesheet extends PIStylesheetBase {
    private static final String KEY_ICON_FILE_KEY = "icons";
    private String iconFileUrl;

    public MapStylesheet(JSONObject stylesheetObject) {
        super(stylesheetObject);

        try {
            // When the key is missing, getString throws, the trace is printed and iconFileUrl
            // stays null, so getIconFileUrl logs an error and returns null.
            iconFileUrl = stylesheetObject.getString(KEY_ICON_FILE_KEY);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getIconFileUrl() {
        if (iconFileUrl == null) {
            Log.e(MapStylesheet.class.getCanonicalName(), "Icon File url either doesn't exist in the Style sheet for this application or the style sheet has not loaded yet. Please load the style sheet before loading the icons.");
        }

        return iconFileUrl;
    }

    public String getId() {
        // The same constant ID is returned whatever the stylesheet JSON holds.
        return "PIStylesheet";
    }
}
