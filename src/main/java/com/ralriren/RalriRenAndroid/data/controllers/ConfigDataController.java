/*
 * Loads app configuration into stored settings from two sources: a JSON config asset bundled with
 * the app and the CONFIG network request. When RalriRenConfig reports that no config is loaded
 * yet, loadConfig reads the asset on a background thread, records whether parsing worked and
 * notifies the listener with false. When a config is already loaded, it notifies with false at
 * once, then fetches from the network, and a successful response notifies again with true. Both
 * sources pass through updateConfig, which splits the JSON into feed, web page, package, app and
 * update settings.
 */
package com.ralriren.RalriRenAndroid.data.controllers;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.tellelio.detools.config.FeedConfig;
import com.tellelio.detools.network.JsonNetworkResponseHandler;
import com.tellelio.detools.network.NetworkController;
import com.tellelio.detools.network.Request;
import com.tellelio.detools.utils.JsonUtils;
import com.tellelio.detools.utils.UpdateUtils;
import com.ralriren.RalriRenAndroid.Constants;
import com.ralriren.RalriRenAndroid.networking.RalriRenRequest;
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig;
import com.ralriren.RalriRenAndroid.utilities.MobileWebFeedConfig;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Used for fetching remote Config data
 */
public class ConfigDataController extends RalriRenDataController {
	
	/**
	 * updated is false when the available config is the stored or bundled one, and true once a
	 * network response has been applied.
	 */
	public interface OnConfigAvailableListener {
		void onConfigAvailable(boolean updated);
	}
	
	public ConfigDataController(Context context) {
		super(context);
	}
	public void loadConfig(OnConfigAvailableListener listener) {
		loadLocalConfig(listener);
	}
	
	private void loadFromNetwork(OnConfigAvailableListener listener) {
        Log.d("ConfigDataController", "Firing off config request");
        NetworkController networkController = getNetworkController();
        RalriRenRequest request = RalriRenRequest.getRequest(getContext(), RalriRenRequest.Type.CONFIG);
        networkController.startRequest(request, new ConfigResponseHandler(listener));
    }
	/**
	 * Load any locally-available app defaults from the bundled config asset, unless RalriRenConfig has already parsed a version
	 */
	private void loadLocalConfig(final OnConfigAvailableListener listener) {
		// On the branch where no config is loaded yet, only the asset is read and no network
		// request is made during this call.
		if (RalriRenConfig.isConfigLoaded(getContext())) {
        	if (listener != null) {
        		listener.onConfigAvailable(false);
        	}
        	loadFromNetwork(listener);
        } else {
			new AsyncTask<Void, Void, Boolean>() {
	            
	            @Override
	            protected Boolean doInBackground(Void... params) {
	                // A missing or unreadable asset gives null, so nothing is saved, false is
	                // recorded as the loaded flag, and the listener is still told that config is
	                // available.
	                JSONObject json = JsonUtils.getJsonFromAssets(getContext(), Constants.getConfigFile(getContext()));
	                if (json != null) {
	                    updateConfig(json);
	                    return true;
	                }
	                
	                return false;
	            }
	            
	            @Override
	            protected void onPostExecute(Boolean result) {
	            	RalriRenConfig.setConfigLoaded(getContext(), result);
	            	
	            	if (listener != null) {
	                    listener.onConfigAvailable(false);
	            	}
	            }
	        }.execute();
        }
	}
	
	private void saveFeedConfigs(JSONArray configArray) {
        if (configArray != null) {
            for (int i = 0; i < configArray.length(); i++) {
                JSONObject json = configArray.optJSONObject(i);
                String type = json.optString("type");
                String url = json.optString("url");
                if (type != null && url != null) {
                    // cache and autorefresh are multiplied by 1000 before they are stored, so a
                    // cache of 300 becomes 300000, and a missing value reads as 0.
                    FeedConfig.setConfig(getContext(), type, url, json.optInt("cache") * 1000, json.optInt("autorefresh") * 1000, 0);
                }
            }
        }
	}
	
	private void saveWebConfigs(JSONArray configArray) {
        if (configArray != null) {
            for (int i = 0; i < configArray.length(); i++) {
                JSONObject json = configArray.optJSONObject(i);
                String type = json.optString("type");
                String url = json.optString("url");
                if (type != null && url != null) {
                	// Unlike the feed configs, cache is passed without scaling and the two later
                	// values are fixed at 0.
                	MobileWebFeedConfig.setConfig(getContext(), type, url, json.optInt("cache"), 0, 0);
                }
            }
        }
	}
	
	private void saveAppConfig(JSONObject configJson) {
        if (configJson != null) {
        	RalriRenConfig.setContentUrl(getContext(), configJson.optString("content_url", ""));
        	RalriRenConfig.setShareUrl(getContext(), configJson.optString("shareable_flight_url"));
        	RalriRenConfig.setOneWayInternationalBookingEnabled(getContext(), configJson.optBoolean("one_way_international_booking_enabled"));
        	// The cutoffs arrive as strings and are parsed with Integer.parseInt. A missing key
        	// parses the default "0", while a non-numeric value throws NumberFormatException out
        	// of this method.
        	RalriRenConfig.setCheckInCutoffMinutes(getContext(), true, Integer.parseInt(configJson.optString("international_checkin_cutoff_minutes", "0")));
        	RalriRenConfig.setCheckInCutoffMinutes(getContext(), false, Integer.parseInt(configJson.optString("checkin_cutoff_minutes", "0")));
        	RalriRenConfig.setNamePrefixes(getContext(), configJson.optString("titles"));
        	RalriRenConfig.setNameSuffixes(getContext(), configJson.optString("suffixes"));
        	RalriRenConfig.setCheckInReminderText(getContext(), configJson.optString("check_in_reminder_text"));
        	
        	// Each maintenance and rate-the-app setting falls back to the default written beside
        	// it when its key is absent; the rate frequency, for example, becomes 3.
        	RalriRenConfig.setPlannedMaintenanceOn(getContext(), configJson.optBoolean("planned_maintenance_on", false));
        	RalriRenConfig.setPlannedMaintenanceMessage(getContext(), configJson.optString("planned_maintenance_message", "RalriRen is currently undergoing scheduled maintenance. The app's functionality will be limited during this time."));
        	RalriRenConfig.setPlannedMaintenanceTitle(getContext(), configJson.optString("planned_maintenance_title", "Oops!"));
        	
        	RalriRenConfig.setServiceBasedMaintenanceOn(getContext(), configJson.optBoolean("service_based_maintenance_on", false));
        	RalriRenConfig.setServiceBasedMaintenanceMessage(getContext(), configJson.optString("service_based_maintenance_message", "RalriRen is currently undergoing scheduled maintenance. The app's functionality will be limited during this time."));
        	RalriRenConfig.setServiceBasedMaintenanceTitle(getContext(), configJson.optString("service_based_maintenance_title", "Oops!"));
        	
        	RalriRenConfig.setRateTheAppOn(getContext(), configJson.optBoolean("rate_app_on", true));
        	RalriRenConfig.setRateTheAppFrequency(getContext(), Integer.parseInt(configJson.optString("rate_app_frequency", "3")));
        }
    }
	
	private void savePackages(JSONArray packages) {
		if (packages != null) {
			for (int i = 0; i < packages.length(); i++) {
				JSONObject item = packages.optJSONObject(i);
				if (item != null) {
					String type = item.optString("type");
					String status = item.optString("status");
					
					// Only the opinionlab package is acted on: a status of "1" turns it on, and
					// any other status, including a missing one, turns it off.
					if (type.equals("opinionlab")) {
						RalriRenConfig.setUsingOpinionLab(getContext(), status.equals("1"));
					}
				}
			}
		}
	}

	private void saveUpdateInfo(JSONObject generalJson) {
		final String STORE_URL_KEY = "Market_url";
		final String marketUrl = generalJson.optString(STORE_URL_KEY);
		// Version numbers default to 0 when absent, and the store URL is saved both in the update
		// info and in RalriRenConfig.
		UpdateUtils.setUpdateInfo(getContext(), generalJson.optInt("android_mandatory_version", 0), generalJson.optInt("android_latest_version", 0), marketUrl, generalJson.optString("mandatory_version_message"), generalJson.optString("latest_version_message"));
		RalriRenConfig.setMarketUrl(getContext(), marketUrl);
	}
	
	private void updateConfig(JSONObject json) {
		saveFeedConfigs(json.optJSONArray("datafiles"));
        saveWebConfigs(json.optJSONArray("mobileweb"));
        savePackages(json.optJSONArray("packages"));
        // The same general object feeds both the app settings and the update info.
        final JSONObject generalJson = json.optJSONObject("general");
        saveAppConfig(generalJson);
        saveUpdateInfo(generalJson);
	}
	
	/**
	 * Applies a successful network config to the stored settings. Failure and throttling are only
	 * logged, so the listener gets no call for them.
	 */
	private class ConfigResponseHandler extends JsonNetworkResponseHandler {
		
		private final OnConfigAvailableListener mListener;
		
		public ConfigResponseHandler(OnConfigAvailableListener listener) {
			mListener = listener;
		}
		
        @Override
        public void onStart(Request request) {
            Log.d("ConfigDataController", "Config request started");
        }
        
        @Override
        public void onFinish(Request request) {
            Log.d("ConfigDataController", "Config request finished");
        }
        
        @Override
        public void onProgress(Request request, float progress) {
        	// noop
        }
        
        @Override
        public void onFailed(Request request, int extra, String content, Throwable error) {
            Log.d("ConfigDataController", "Config request failed");
        }
        
        @Override
        public void onThrottled(Request request) {
            Log.d("ConfigDataController", "Config request throttled");
        }

        @Override
        public void onSuccess(Request request, JSONObject json) {         
            updateConfig(json);
            // mListener may be null here, as on the local path, so it is checked before calling
            // it.
            if (mListener != null) {
                mListener.onConfigAvailable(true);
            }
            
            Log.d("ConfigDataController", "Config request successful");
        }

	}
}
