/*
 * Parses a JSON object from a stream, an asset file or a raw resource. The asset and raw helpers
 * open the stream, hand it to getJsonFromStream for reading and parsing, then close it themselves.
 */
package com.tellelio.detools.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

    private static final String TAG = JsonUtils.class.getSimpleName();

    /**
     * Reads all lines with the platform default charset, rejoining them with newlines, and returns
     * null on a read or parse error; it does not close the stream, which stays the caller's job.
     */
    public static JSONObject getJsonFromStream(InputStream stream) {
        JSONObject jsonObject = null;
        try {
            BufferedReader br = new BufferedReader(new InputStreamReader(stream));
            StringBuilder jsonBuilder = new StringBuilder();
            String line;
            while ((line = br.readLine()) != null) {
                jsonBuilder.append(line).append("\n");
            }

            jsonObject = new JSONObject(jsonBuilder.toString());
        } catch (IOException e) {
            Log.e(TAG, "IOException parsing json stream", e);
        } catch (JSONException e) {
            Log.e(TAG, "JSONException parsing json stream", e);
        }
        return jsonObject;
    }

    public static JSONObject getJsonFromAssets(Context context, String fileName) {
        JSONObject jsonObject = null;
        InputStream stream = null;
        try {
            AssetManager assets = context.getAssets();
            // An unknown asset name throws IOException here, logged below, so the result stays
            // null.
            stream = assets.open(fileName);
            jsonObject = getJsonFromStream(stream);
        } catch (IOException e) {
            Log.e(TAG, "IOException reading in json file from assets", e);
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                    Log.e(TAG, "IOException closing assets stream", e);
                }
            }
        }
        return jsonObject;
    }

    public static JSONObject getJsonFromRaw(Context context, int resourceId) {
        InputStream stream = context.getResources().openRawResource(resourceId);
        JSONObject jsonObject = getJsonFromStream(stream);
        try {
            // Closed even when parsing returned null, since getJsonFromStream logs rather than
            // throws.
            stream.close();
        } catch (IOException e) {
            Log.e(TAG, "IOException closing raw stream", e);
        }
        return jsonObject;
    }
}
