/*
 * Process-wide singleton that maps cache keys to DECacheItem expiry dates and persists the whole
 * map as JSON under LOOKUP_KEY in the "com.tellelio.detools" shared preferences. initialize must
 * run with a Context before loadLookup or saveLookup can reach the preferences. loadLookup
 * rebuilds entries without writing back, while the two-argument addOrUpdateItem rewrites the full
 * table each time. itemExpired treats unknown keys as expired, which makes CachedRequest fetch on
 * first use.
 */
package com.tellelio.detools.backend;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;

import org.json.JSONObject;

public class DECache {
    // Constants
    public static final String LOOKUP_KEY = "kCacheLookup";

    // Constants
    private static final String TAG = "DETools.DECache";

    private static DECache ref;

    // Public
    public Hashtable<String, DECacheItem> cacheLookup = new Hashtable<String, DECacheItem>();

    // Private
    private Context context;

    private DECache() {
    }

    /**
     * Creates the single instance on the first call. That instance has no context until initialize
     * runs.
     */
    public static DECache getSharedInstance() {
	if (ref == null) {
	    ref = new DECache();
	    return ref;
	} else {
	    return ref;
	}
    }

    public void initialize(Context ctx) {
	// Keeps the application context, so the long-lived singleton does not hold on to a
	// shorter-lived Context.
	this.context = ctx.getApplicationContext();
	loadLookup();
    }

    public Object clone() throws CloneNotSupportedException {
	throw new CloneNotSupportedException();
    }

    public void loadLookup() {
	if (context == null) {
	    Log.e(TAG, "DECache has not been initialized");
	} else {
	    String lookup = context.getSharedPreferences("com.tellelio.detools", Context.MODE_PRIVATE)
		    .getString(LOOKUP_KEY, "");
	    // An empty string means nothing has been stored yet, so parsing is skipped.
	    if (!lookup.equals("")) {
		try {
		    JSONObject jObj = new JSONObject(lookup);
		    Iterator<String> keys = jObj.keys();
		    while (keys.hasNext()) {
			String key = keys.next();
			try {
			    JSONObject obj = jObj.getJSONObject(key);
			    // Passing false avoids rewriting the preferences once per loaded entry. An entry
			    // that fails to parse is skipped on its own and the rest still load.
			    addOrUpdateItem(obj.getString("key"),
				    new Date(obj.getString("expiration")),
				    false);
			} catch (Exception e) {
			    Log.d(TAG, "Trouble processing cache key item. Skipping.");
			}
		    }
		} catch (Exception e) {
		    Log.w(TAG, "unable to deserialize lookup table: " + e.getMessage());
		}
	    }
	}
    }

    public void saveLookup() {
	GsonBuilder builder = new GsonBuilder();
	Gson gson = builder.create();
	String json = gson.toJson(cacheLookup);

	Log.d(TAG, json);

	SharedPreferences prefs = context.getSharedPreferences("com.tellelio.detools", Context.MODE_PRIVATE);
	SharedPreferences.Editor prefsEditor = prefs.edit();
	prefsEditor.putString(LOOKUP_KEY, json);
	// commit writes the preferences synchronously before returning.
	prefsEditor.commit();
    }

    public void addOrUpdateItem(String key, Date expiration) {
	addOrUpdateItem(key, expiration, true);
    }

    public void addOrUpdateItem(String key, Date expiration, Boolean saveToDisk) {
	DECacheItem item;
	// An existing item is updated in place, so the put below just re-stores the same object.
	if (cacheLookup.containsKey(key)) {
	    item = cacheLookup.get(key);
	    item.expiration = expiration;
	} else {
	    item = new DECacheItem(key, expiration);
	}

	cacheLookup.put(key, item);
	if (saveToDisk)
	    saveLookup();
    }

    public static Boolean itemExpired(String key) {
	DECache cache = DECache.getSharedInstance();

	if (cache != null && cache.cacheLookup.containsKey(key)) {
	    DECacheItem item = cache.cacheLookup.get(key);
	    return item.isExpired();
	} else {
	    // A key with no entry counts as expired.
	    return true;
	}
    }
}
