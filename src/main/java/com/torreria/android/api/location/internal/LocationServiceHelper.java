package com.torreria.android.api.location.internal;

import android.app.Activity;
import android.util.Log;

import com.torreria.android.api.location.VenueLocationManagerService;

import java.util.HashMap;

/**
 * Convenience methods for dealing with the Location Services. Keeps a per-component
 * count of acquire and release calls and warns on unbalanced use.
 *
 */
public class LocationServiceHelper {

	private static final String TAG = LocationServiceHelper.class.getSimpleName();

	/** flag for whether ref-counting errors are fatal */
	private static final boolean ERRORS_ARE_FATAL = false;

	/**
	 * HashMap to store, per component class name, how often the venue service
	 * has been acquired minus how often it has been released.
	 */
	private static final HashMap<String, Integer> sRefCounter
			= new HashMap<String, Integer>();


	/**
	 * Returns the count before the adjustment, defaulting to 0 for unknown keys. Counts are keyed
	 * by class name, so two instances of one Activity class share a counter.
	 */
	private static int adjustRef(String key, int adjust) {
		Integer num = sRefCounter.get(key);
		if (num == null) {
			num = 0;
		}
		int currentTotal = num;
		num += adjust;
		sRefCounter.put(key, num);
		return currentTotal;
	}

	private static int increment(String key) {
		return adjustRef(key, 1);
	}

	private static int decrement(String key) {
		return adjustRef(key, -1);
	}

	private static void error(String message) {
		Log.w(TAG, message);
		if (ERRORS_ARE_FATAL) {
			throw new IllegalStateException(message);
		}
	}
	public static void dispatchOnResume(Activity context) {
		// A prior count above 0 means acquire without a matching release; the acquire still goes
		// ahead.
		if (increment(context.getClass().getName()) > 0) {
			error("Acquire called multiple times for this component!");
		}
		VenueLocationManagerService.acquire(context);
	}

	public static void dispatchOnPause(Activity context) {
		// A prior count of 0 or less means release outnumbers acquire; the count goes negative and
		// release still goes ahead.
		if (decrement(context.getClass().getName()) <= 0) {
			error("Too many release calls!");
		}
		VenueLocationManagerService.release(context);
	}
}
