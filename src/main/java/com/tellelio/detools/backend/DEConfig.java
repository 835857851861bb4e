/*
 * Keeps one app-wide JSON configuration, created lazily as a singleton. The two-argument
 * getSharedInstance sets the remote endpoint and runs initialize. That clears the stored config
 * after an app upgrade, sets up DECache, and loads either the saved config string or the bundled
 * config.json asset. updateConfigFromNetwork fetches the endpoint on an AsyncTask when no config
 * is loaded or its DECache entry has expired, then saves the body and records a new expiry. The
 * lookup methods read entries under "datatypes" and their "url" and "cache" fields from configObj.
 */
package com.tellelio.detools.backend;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.tellelio.detools.utils.AndroidUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Date;

import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DEConfig{
    private static final String TAG = "DETools.DEConfig";

    public static final String DETOOLS_PREFERENCES = "com.tellelio.detools";
    /**
     * Preference key for how long a fetched config stays fresh, in seconds: it is multiplied by
     * 1000 before being added to a millisecond timestamp.
     */
    public static final String CONFIG_CACHE_DURATION = "kDEConfigCacheDuration";
    /**
     * Version code written only when the asset config is saved; checkUpdate compares it with the
     * running app's version code.
     */
    public static final String CONFIG_PRELOAD_VERSION_KEY = "kDEConfigPreloadVersionKey";
    /**
     * Preference key for the raw JSON text of the last config that parsed successfully, from
     * either the asset or the network.
     */
    public static final String CONFIG_KEY = "kDEConfigKey";

    /**
     * Stays null until a parse succeeds; the lookup methods catch the resulting exception and
     * return null.
     */
    public JSONObject configObj;
    /**
     * Prepended by getAbsoluteURL to URLs without a scheme; while empty, relative URLs come back
     * unchanged.
     */
    public String URLPrefix = "";
    public String preloadEndpoint = "config.json";
    /**
     * Also serves, through its MD5 hash, as the DECache key that tracks when the fetched config
     * expires.
     */
    public String remoteEndpoint = "";
    /**
     * Application context captured on first creation; checkUpdate, loadLocalConfig and saveConfig
     * read it, so getSharedInstance must run before initialize.
     */
    private static Context ctx;
    private static DEConfig ref = null;

    /**
     * Not synchronized; the first caller's context is kept and later contexts are ignored.
     */
    public static DEConfig getSharedInstance(Context context){
        if(null == ref){
            ref = new DEConfig();
            ctx = context.getApplicationContext();
        }
        return ref;
    }

    /**
     * If the one-argument overload already created the instance, this returns it without setting
     * the endpoint or calling initialize.
     */
    public static DEConfig getSharedInstance(Context context, String endpoint){
        if(ref == null){
            ref = getSharedInstance(context);
            ref.remoteEndpoint = endpoint;
            ref.initialize(context);
        }

        return ref;
    }

    /**
     * A private constructor, with clone throwing, keeps creation inside getSharedInstance.
     */
    private DEConfig(){}

    @Override
    public Object clone() throws CloneNotSupportedException {
        throw new CloneNotSupportedException();            
    }

    public void initialize(Context context){
        // Runs first so that after an upgrade the saved config is removed before the read below,
        // sending control to the asset branch.
        checkUpdate();

        //initialize the data cache
        DECache cache = DECache.getSharedInstance();
        cache.initialize(context);

        //load last good config if preloaded and update request hasn't happened yet
        final SharedPreferences prefs = context.getSharedPreferences(DETOOLS_PREFERENCES, Context.MODE_PRIVATE);
        String savedConfig = prefs.getString(CONFIG_KEY, "");

        // A saved string that fails to parse leaves configObj null, and the asset is not tried in
        // that case.
        if(!TextUtils.isEmpty(savedConfig)){
            JSONObject parsedObj = parseConfig(savedConfig);
            if(parsedObj != null){
                this.configObj = parsedObj;
            }
        }else{
            //load the local config from assets dir
            String localConfig = loadLocalConfig();
            // Passing true stores the current version code, so checkUpdate keeps this config on
            // later launches of the same version.
            JSONObject parsedObj = saveConfig(localConfig, true);
            if(parsedObj != null){
                this.configObj = parsedObj;
            }
        }
    }

    /**
     * A null configObj forces a fetch whatever the cache says; otherwise the fetch only happens
     * once the endpoint's DECache entry has expired.
     */
    public void updateConfigFromNetwork(){
        //if no configObj at all, or the config data has expired in the cache, request from the network
        if(this.configObj == null || DECache.itemExpired(MD5.hashString(remoteEndpoint))){
            final String url = remoteEndpoint;
            AsyncTask<Void, Void, String> task = new AsyncTask<Void, Void, String>(){
                @Override
                protected String doInBackground(Void... params) {
                    String returnValue = null;
                    try{
                        HttpClient httpclient = new DefaultHttpClient();
                        HttpGet request = new HttpGet(url);
                        ResponseHandler<String> handler = new BasicResponseHandler();

                        // BasicResponseHandler throws for non-success statuses; the catch then
                        // returns null, and onPostExecute ignores null.
                        returnValue = httpclient.execute(request, handler);
                    }
                    catch(Exception ex){
                        Log.e(TAG, "Failed to get url: " + url, ex);
                    }
                    return returnValue;
                }

                @Override
                protected void onPostExecute(String result) {
                    if(!TextUtils.isEmpty(result)){
                        //save the config
                        JSONObject parsedObj = saveConfig(result, false);
                        if(parsedObj != null){
                            DEConfig.this.configObj = parsedObj;
                        }

                        // The expiry is refreshed even when the new body failed to parse, as long
                        // as an older config is still loaded.
                        if(DEConfig.this.configObj != null){
                            //add or update the config with an expiration date in the cache
                            //the cache duration period is based on the DETOOLS_PREFRENCES value
                            Date expires = new Date(new Date().getTime() + DEConfig.getConfigCacheDuration(ctx) * 1000);
                            DECache.getSharedInstance().addOrUpdateItem(MD5.hashString(remoteEndpoint), expires);
                        }
                    }
                }

            };
            task.execute();
        }
    }

    private void checkUpdate() {
        SharedPreferences prefs = ctx.getSharedPreferences(DETOOLS_PREFERENCES, Context.MODE_PRIVATE);

        // Defaults to 0 when nothing was ever stored, so any positive app version code counts as
        // newer.
        int preloadedVersion = prefs.getInt(CONFIG_PRELOAD_VERSION_KEY, 0);
        int appVersion = AndroidUtils.getVersionCode(ctx);

        //if the app version is newer than the preloaded version,
        //remove existing preferences as the app needs to read the asset config
        if(appVersion > preloadedVersion){
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.remove(CONFIG_KEY);
            // commit writes synchronously, so the removal is in place before initialize reads
            // CONFIG_KEY.
            prefsEditor.commit();
        }
    }

    /**
     * Returns null on any IOException. Each line is re-joined with "\n", so the original line
     * endings are not preserved.
     */
    private String loadLocalConfig(){
        //load the local config from the assets folder
        AssetManager assetManager = ctx.getAssets();
        String localConfig = null;
        InputStream cfgs = null;
        try {
            //open the config json
            cfgs = assetManager.open("config.json");
            InputStreamReader inputStreamReader = new InputStreamReader(cfgs);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            String line = "";

            //read into string
            StringBuilder text = new StringBuilder();
            while ((line = bufferedReader.readLine()) != null) {
                text.append(line).append("\n");
            }
            localConfig = text.toString();
        } catch (IOException e) {
            Log.d(TAG, "Error reading local config.json", e);
        } finally {
            if (cfgs != null) {
                try {
                    cfgs.close();
                } catch (IOException e) {
                    Log.d(TAG, "Error closing local config.json", e);
                }
            }
        }

        return localConfig;
    }

    /**
     * Null or empty input returns null without logging; malformed JSON logs the whole string and
     * also returns null.
     */
    private JSONObject parseConfig(String configString){
        JSONObject jsonConfig = null;
        if(!TextUtils.isEmpty(configString)){
            try{
                jsonConfig = new JSONObject(configString);
            }
            catch(JSONException ex){
                Log.e(TAG, String.format("unable to parse json: \"%s\"", configString), ex);
            }
        }
        return jsonConfig;
    }

    private JSONObject saveConfig(String configString, boolean fromLocal){
        JSONObject jsonConfig = parseConfig(configString);

        // Preferences are written only after a successful parse, so a bad payload never replaces
        // the last good config.
        if(jsonConfig != null){
            //save this config to the application preferences
            SharedPreferences prefs = ctx.getSharedPreferences(DETOOLS_PREFERENCES, Context.MODE_PRIVATE);
            SharedPreferences.Editor prefsEditor = prefs.edit();
            prefsEditor.putString(CONFIG_KEY, configString);
            if(fromLocal){
                prefsEditor.putInt(CONFIG_PRELOAD_VERSION_KEY, AndroidUtils.getVersionCode(ctx));
            }
            prefsEditor.commit();
        }

        return jsonConfig;
    }

    /**
     * Resolves configObj.datatypes.<datatype>. A missing "datatypes" makes jsonObjectForKey return
     * null, and the resulting exception here also yields null.
     */
    public JSONObject configForKey(String datatype){
        JSONObject value = null;
        try {
            JSONObject configConfig = jsonObjectForKey("datatypes");
            value = configConfig.getJSONObject(datatype);
        }
        catch (Exception ex) {
            Log.e(TAG, String.format("no value found for: \"%s\"", datatype), ex);
        }
        return value;
    }

    public JSONObject jsonObjectForKey(String key){
        JSONObject value = null;
        try {
            value = configObj.getJSONObject(key);
        }
        catch (Exception ex) {
            Log.e(TAG, String.format("Failed getting object for key \"%s\"", key), ex);
        }
        return value;
    }

    public JSONArray jsonArrayForKey(String datatype){
        JSONArray value = null;
        try {
            value = configObj.getJSONArray(datatype);
        }
        catch (Exception ex) {
            Log.e(TAG, String.format("could not get data for key %s", datatype), ex);
        }
        return value;
    }

    /**
     * Returns "" instead of null when the datatype or its "url" field is missing. The lookup goes
     * through the singleton, which is this same instance.
     */
    public String endpointForKey(String datatype){
        String endpoint = "";

        JSONObject data = configForKey(datatype);
        if(data == null){
            endpoint = "";
        }else{
            try {
                endpoint = DEConfig.getSharedInstance(ctx).getAbsoluteURL(data.getString("url"));
            }
            catch (Exception ex) {
                Log.e(TAG, "no value found for: " + datatype + ".url");
                endpoint = "";
            }
        }
        return endpoint;
    }

    /**
     * Returns 0 when the datatype or its integer "cache" field is absent.
     */
    public Integer updateIntervalForKey(String key){
        Integer value = 0;
        JSONObject data = configForKey(key);
        if(data == null){
            value = 0;
        }else{
            try {
                value = data.getInt("cache");
            }
            catch (Exception ex) {
                Log.e(TAG, "no value found for: " + key + ".cache");
                value = 0;
            }
        }
        return value;
    }

    public static long getConfigCacheDuration(Context ctx){
        //get the configured cache duration from the app preferences
        SharedPreferences prefs = ctx.getSharedPreferences(DEConfig.DETOOLS_PREFERENCES, Context.MODE_PRIVATE);
        // The default of 3600 seconds applies until setConfigCacheDuration stores a value.
        return prefs.getLong(DEConfig.CONFIG_CACHE_DURATION, 3600);
    }

    public static void setConfigCacheDuration(Context ctx, long duration){
        //save the configured cache duration to the app preferences
        // note the duration is expected to be in seconds
        SharedPreferences prefs = ctx.getSharedPreferences(DEConfig.DETOOLS_PREFERENCES, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        prefsEditor.putLong(DEConfig.CONFIG_CACHE_DURATION, duration);
        prefsEditor.commit();
    }

    // Helper Methods
    public String getAbsoluteURL(String urlString){
        // A string containing "://" is returned as is, while "items.json" becomes URLPrefix +
        // "items.json"; a null argument throws.
        if(urlString.indexOf("://") == -1){
            return URLPrefix + urlString;
        }
        return urlString;
    }
}
