/*
 * Stores per-request timing in a SharedPreferences file reached through ConfigHelper and decides
 * whether a request may run again. Each Throttle is a light view created fresh by getThrottle; all
 * state lives in the preferences under keys built from the request's hashCode, so requests with
 * equal hash codes share entries. isExpired compares the stored last successful update with the
 * request's throttle period, while the last request time is written and reset but never read here.
 */
package com.tellelio.detools.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.tellelio.detools.config.ConfigHelper;

import java.util.Date;

public class Throttle {
	/**
	 * Filled with request.hashCode(), e.g. hash 42 gives last_update.42.
	 */
	private static final String KEY_LAST_UPDATE = "last_update.%d";
	private static final String KEY_LAST_REQUEST = "last_request.%d";
	
	private static final String FILE_NAME_FORMAT = "%s.config.throttle";
	/**
	 * Cached from the first context's package name, e.g. package app.pkg gives
	 * app.pkg.config.throttle.
	 */
	private static String sFileName;
	
	private final Context mContext;
	private final Request mRequest;
	
	private Throttle(Context context, Request request) {
		mContext = context.getApplicationContext();
		mRequest = request;
	}
	
	private long getLastUpdateMilliseconds() {
		SharedPreferences prefs = getPreferences(mContext);
		// Defaults to 0 when never updated, so a new request counts as expired.
		return prefs.getLong(getLastUpdateKey(mRequest), 0);
	}
	
	public Date getLastUpdateTime() {
		return new Date(getLastUpdateMilliseconds());
	}
	
	public boolean isExpired() {
		int throttlePeriod = mRequest.getThrottlePeriod();
		long now = new Date().getTime();
		long lastUpdate = getLastUpdateMilliseconds();
		// Example: with a period of 60000 and a last update 30000 ms ago, 30000 >= 60000 is false,
		// so the request is throttled; a period of 0 passes unless the clock has moved backwards.
		return now - lastUpdate >= throttlePeriod;
	}
	
	public void updateLastUpdateTime() {
		SharedPreferences.Editor editor = getPreferences(mContext).edit();
		editor.putLong(getLastUpdateKey(mRequest), new Date().getTime());
		ConfigHelper.commit(editor);
	}
	
	public void updateLastRequestTime() {
		SharedPreferences.Editor editor = getPreferences(mContext).edit();
		editor.putLong(getLastRequestKey(mRequest), new Date().getTime());
		ConfigHelper.commit(editor);
	}

	private static String getLastUpdateKey(Request request) {
		return String.format(KEY_LAST_UPDATE, request.hashCode());
	}
	
	private static String getLastRequestKey(Request request) {
		return String.format(KEY_LAST_REQUEST, request.hashCode());
	}
	
	public static void resetThrottle(Context context, Request request) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		editor.remove(getLastUpdateKey(request));
		editor.remove(getLastRequestKey(request));
		ConfigHelper.commit(editor);
	}
	
	public static void resetAllThrottles(Context context) {
		SharedPreferences.Editor editor = getPreferences(context).edit();
		// Clears the whole throttle file, removing both timestamps of every request.
		editor.clear();
		ConfigHelper.commit(editor);
	}
	
	public static Throttle getThrottle(Context context, Request request) {
		return new Throttle(context, request);
	}
	
	public static void init(Context context) {
		// Registers the same file name that getPreferences later reads.
		ConfigHelper.initConfig(context, getFileName(context));
	}
	
	private static String getFileName(Context context) {
		if (null == sFileName) {
			sFileName = String.format(FILE_NAME_FORMAT, context.getPackageName());
		}
		return sFileName;
	}
	
	private static SharedPreferences getPreferences(Context context) {
		return ConfigHelper.getConfig(context, getFileName(context));
	}
}
