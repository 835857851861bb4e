/*
 * Builds HTTP requests whose responses are cached on disk under the name MD5.hashString(url) +
 * ".txt", with expiry times tracked in the DECache lookup table. The factory methods fill in url,
 * credentials and cacheDuration, either from a DEConfig entry or from a raw URI. performRequest
 * first sends any cached file contents through sendNotification, and it stops there while the
 * DECache entry is still fresh. Otherwise it falls through to the superclass request. processData
 * writes the response, records an expiry cacheDuration seconds ahead only when the write
 * succeeded, and then notifies.
 */
package com.tellelio.detools.backend;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.Date;

import org.apache.http.auth.UsernamePasswordCredentials;
import org.json.JSONObject;

@Deprecated
public class CachedRequest extends Request {
	private static final int BUFSIZE = 4096;
	private static final String TAG = "DETools.CachedRequest";
	/**
	 * This value is in seconds: processData multiplies it by 1000L, so 60 gives an expiry one
	 * minute after the save.
	 */
	private static final int DEFAULT_CACHE_DURATION = 60;

	/**
	 * This is the lifetime of a saved response in seconds. createForConfigKey replaces it with the
	 * config's "cache" value when that value is present and numeric.
	 */
	public Integer cacheDuration = DEFAULT_CACHE_DURATION;

	public CachedRequest(Context c) {
		super(c);
	}

	public CachedRequest(Context c, String url) {
		super(c, url);
	}

	/* Prepares a request given a pre-configured config key and a bundle of variable substitutions */
	public static CachedRequest createForConfigKey(Context c, String configKey) {
		return CachedRequest.createForConfigKey(c, configKey, null);
	}

	public static CachedRequest createForConfigKey(Context c, String configKey, Bundle bundle) {
		return CachedRequest.createForConfigKey(c, configKey, bundle, null);
	}

	/**
	 * Returns null when the config key is unknown or its "url" cannot be read. A missing "cache"
	 * value only logs a warning and keeps the default of 60.
	 */
	public static CachedRequest createForConfigKey(Context c, String configKey, Bundle bundle, UsernamePasswordCredentials credentials) {
		CachedRequest newRequest = new CachedRequest(c);
		newRequest.credentials = credentials;

		JSONObject config = DEConfig.getSharedInstance(c).configForKey(configKey);

		if (config == null) {
			Log.e(TAG, "Config key not found: " + configKey);
			newRequest = null;
		} else {
			try {
				// getInt throws when "cache" is absent or not numeric, and the catch keeps the
				// default.
				newRequest.cacheDuration = config.getInt("cache");
			} catch (Exception e) {Log.w(TAG, "Unable to load cache duration from config for: " + configKey + " (using default)");}
			try {
				newRequest.url = DEConfig.getSharedInstance(c).getAbsoluteURL(config.getString("url"));
			} catch (Exception e) {
				Log.e(TAG, "No url specified for config key: " + configKey);
				// Returns null here rather than a request that has no url.
				return null;
			}
			if (bundle != null) {
				String[] keyBuffer = new String[bundle.keySet().size()];
				String[] keyList = bundle.keySet().toArray(keyBuffer);
				for(int x=0; x<keyList.length; x++){
					// String.replace is literal and replaces every occurrence, so each bundle key
					// acts as a placeholder. For example, url "items/{id}" with the bundle
					// {"{id}": "7"} becomes "items/7".
					newRequest.url = newRequest.url.replace(keyList[x], bundle.getString(keyList[x]));
				}
			}
		}

		return newRequest;
	}

	public static CachedRequest createRaw(Context context, String requestUri) {
		return CachedRequest.createRaw(context, requestUri, null);
	}

	public static CachedRequest createRaw(Context context, String requestUri, UsernamePasswordCredentials credentials) {
		CachedRequest newRequest = new CachedRequest(context);
		newRequest.credentials = credentials;
		newRequest.cacheDuration = DEFAULT_CACHE_DURATION;
		newRequest.url = requestUri;

		return newRequest;
	}

	public void performRequest() {
		this.performRequest(true);
	}

	public void performRequest(Boolean fetchLocal) {
		this.performRequest(fetchLocal, false);
	}
	/*
	this method with optionally return fetch cached data automatically and updating the data in the background
	*/
	public void performRequest(Boolean fetchLocal, Boolean bypassThrottle) {
		// && binds tighter than ||, so this reads bypassThrottle || (!fetchLocal && expired).
		// Trace with fetchLocal=false and a fresh entry: the condition is false, so the else
		// branch still returns the cached data and makes no network call.
		if (bypassThrottle || !fetchLocal && DECache.itemExpired(MD5.hashString(url))) {
			// do not fetch local user is forcing the item to expire
		} else {
			// check for local data
			Boolean localDataReturned = false;
			String data = this.fetchLocalData();

			if(data != null) {
				localDataReturned = true;
			}

			if(localDataReturned) {
				// The true flag marks this cached delivery; processData passes false for fresh
				// data.
				this.sendNotification(data, true, false);

				// When the entry is expired, the cached copy has already been sent and a network
				// request follows, so listeners can receive two notifications.
				if(!DECache.itemExpired(MD5.hashString(url))) {
					// data is good to go
					Log.d(TAG, "cached version is not expired");
					return;
				}
			}
		}

		// This is reached when the cache was bypassed, the file was missing or unreadable, or the
		// entry had expired.
		super.performRequest();
	}

	public void processData(String data) {
		Log.d(TAG, "processing data");
		Log.d(TAG, data);

		Boolean saved = this.saveData(data);

		// notify the cache that we have written data
		if(saved) {
			// The 1000L makes the product a long, so large durations do not overflow int. For
			// example, a duration of 60 gives now + 60000 ms.
			Date expiration = new Date((new Date()).getTime() + (cacheDuration*1000L));
			DECache.getSharedInstance().addOrUpdateItem(MD5.hashString(url), expiration);
		}
		// The third argument is !saved, so listeners still get the data but can tell that the
		// cache write failed.
		this.sendNotification(data, false, !saved);
	}

	// write the cache data file
	public Boolean saveData(String data) {
		// fetchLocalData reads back through getCacheFile, so both must resolve to this same file
		// name for a cache hit.
		return writeDataToFile(this.context, MD5.hashString(url) + ".txt", data);
	}

	// this method fetches the local data
	public synchronized String fetchLocalData() {
		File file = getCacheFile();
		StringBuilder buffer = new StringBuilder();

		if(file != null && file.exists()) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(file);
				InputStreamReader isr = new InputStreamReader(fis);
				BufferedReader reader = new BufferedReader(isr, BUFSIZE);
				String line = null;
				while((line = reader.readLine()) != null) {
					buffer.append(line);
				}
			} catch(Exception e) {
				Log.e(TAG, e.getMessage());
				return null;
			} finally {
				if (fis != null) {
					try {
						fis.close();
					} catch (Exception e) {
						Log.w(TAG, "Unable to close cache file");
					}
				}
			}

			return buffer.toString();
		} else {
			return null;
		}
	}
}
