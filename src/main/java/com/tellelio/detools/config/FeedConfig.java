package com.tellelio.detools.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * FeedConfig's are used by clients to store connection information about a network endpoint. These configs are meant to
 * be used by NetworkController implementations to initialize their Request objects with sensible defaults.
 */
public final class FeedConfig
{
	/**
	 * Constant used to indicate that a request has no throttling period, i.e. that the attempt should be made regardless
	 * of how recently it was last modified.
	 */
	public static final int THROTTLE_PERIOD_NONE = 0;

	/**
	 * Constant used to indicate that a request has no refresh period, i.e. that the request should be sent once and
	 * not re-sent.
	 */
	public static final int REFRESH_PERIOD_NONE = 0;

	/**
	 * Constant used to indicate that a request should use the default timeout.
	 */
	public static final int TIMEOUT_PERIOD_DEFAULT = -1;

	/**
	 * The format of the file. Here, the '%s' portion is the package name as configured in the Android Manifest.
	 */
	private static final String FILE_NAME_FORMAT = "%s.config.feeds";

	/**
	 * The format of the key used to retrieve the endpoint of a feed. Here, the '%s' portion is the client-supplied key.
	 */
	private static final String KEY_ENDPOINT = "endpoint.%s";

	/**
	 * The format of the key used to retrieve the throttle period of a feed. Here, the '%s' portion is the client-supplied
	 * key.
	 */
	private static final String KEY_THROTTLE = "throttle.%s";

	/**
	 * The format of the key used to retrieve the auto-refresh period of a feed. Here, the '%s' portion is the
	 * client-supplied key.
	 */
	private static final String KEY_REFRESH = "refresh.%s";
	
	/**
	 * The format of the key used to retrieve the timeout period of a feed. Here, the '%s' portion is the
	 * client-supplied key.
	 */
	private static final String KEY_TIMEOUT = "timeout.%s";

	/**
	 * The internal filename of the feeds config file.
	 */
	private static String sFileName = null;

	/**
	 * The URL at which the resource represented by this FeedConfig can be found.
	 */
	private final String mEndPoint;

	/**
	 * The client-supplied key that the FeedConfig represents.
	 */
	private final String mKey;

	/**
	 * The length of time that should elapse between the last attempt to hit this feed and a subsequent attempt.
	 */
	private final int mThrottlePeriod;

	/**
	 * The length of time that should elapse between an original request for this feed and each subsequent
	 * attempt to refresh the endpoint.
	 */
	private final int mAutoRefreshPeriod;
	
	/**
	 * The length of time that can elapse before the request expires.
	 */
	private final int mTimeoutPeriod;

	/**
	 * Create a FeedConfig with the given parameters.
	 * 
	 * @param key
	 *            The client-supplied key for the feed.
	 * @param endPoint
	 *            The URL representing this feed.
	 * @param throttlePeriod
	 *            The length of time that should elapse between attempts to hit the feed. If the Request fetching this
	 *            feed doesn't require throttling, use {@link #THROTTLE_PERIOD_NONE}.
	 * @param autoRefreshPeriod
	 *            The length of time that should elapse between first hitting the feed and continuing to do so. If the
	 *            Request doesn't require auto-refresh, use {@link #REFRESH_PERIOD_NONE}.
	 * @param timeoutPeriod
	 *            The length of time that should elapse between first hitting the feed and aborting the request. If the
	 *            Request doesn't require a timeout, use {@link #TIMEOUT_PERIOD_DEFAULT}.
	 */
	private FeedConfig(String key, String endPoint, int throttlePeriod, int autoRefreshPeriod, int timeoutPeriod)
	{
		// All fields are final, so a FeedConfig cannot change after it is read from preferences.
		mKey = key;
		mEndPoint = endPoint;
		mThrottlePeriod = throttlePeriod;
		mAutoRefreshPeriod = autoRefreshPeriod;
		mTimeoutPeriod = timeoutPeriod;
	}

	public int getAutoRefreshPeriod()
	{
		return mAutoRefreshPeriod;
	}

	public String getEndPoint()
	{
		return mEndPoint;
	}

	public String getKey()
	{
		return mKey;
	}

	public int getThrottlePeriod()
	{
		return mThrottlePeriod;
	}
	
	public int getTimeoutPeriod()
	{
		return mTimeoutPeriod;
	}

	/**
	 * Initialize the FeedConfig to prepare it for use.
	 * 
	 * @param context
	 *            Any Android context.
	 */
	public static void init(Context context)
	{
		// Starts the background load of the feeds file so later getConfig calls don't wait on
		// disk.
		ConfigHelper.initConfig(context, getFileName(context));
	}

	/**
	 * Get the filename of the feeds file. This method will initialize and cache the name the first time it is called,
	 * after which it will return the cached value.
	 * 
	 * @param context
	 *            Any Android context.
	 * @return The filename of this application's feeds file.
	 */
	private static String getFileName(Context context)
	{
		// The name is computed once per process, from the first context passed; later contexts do
		// not change it.
		if (sFileName == null)
		{
			// For package "com.example" this gives "com.example.config.feeds".
			sFileName = String.format(FILE_NAME_FORMAT, context.getPackageName());
		}

		return sFileName;
	}

	/**
	 * Get a SharedPreferences object with which a FeedConfig can be stored.
	 * 
	 * @param context
	 *            Any Android context.
	 * @return A preferences object with which stored FeedConfig's can be accessed.
	 */
	private static SharedPreferences getPreferences(Context context)
	{
		return ConfigHelper.getConfig(context, getFileName(context));
	}

	/**
	 * Given an id, retrieve the FeedConfig indexed under that id. If there is no saved Feed with the specified key,
	 * returns null.
	 * 
	 * @param context
	 *            Any Android context.
	 * @param key
	 *            The client-supplied key under which this Feed is saved.
	 * @return The FeedConfig indexed under the given id, or null if no saved FeedConfig with an endpoint exists.
	 */
	public static FeedConfig getConfig(Context context, String key)
	{
		// Stays null when no endpoint is stored, including for a key that was never saved.
		FeedConfig config = null;

		// get the preferences
		SharedPreferences prefs = getPreferences(context);

		// retrieve the fields individually
		String endpoint = prefs.getString(String.format(KEY_ENDPOINT, key), "");

		// if no end point is specified, consider the config null.
		if (!TextUtils.isEmpty(endpoint))
		{
			// read the throttling, auto-refresh and timeout values
			int throttle = prefs.getInt(String.format(KEY_THROTTLE, key), THROTTLE_PERIOD_NONE);
			// The defaults apply per field, so a stored endpoint with no refresh value yields
			// REFRESH_PERIOD_NONE.
			int refresh = prefs.getInt(String.format(KEY_REFRESH, key), REFRESH_PERIOD_NONE);
			// A missing timeout defaults to TIMEOUT_PERIOD_DEFAULT (-1), not 0.
			int timeout = prefs.getInt(String.format(KEY_TIMEOUT, key), TIMEOUT_PERIOD_DEFAULT);

			// build the config
			config = new FeedConfig(key, endpoint, throttle, refresh, timeout);
		}

		// and return it
		return config;
	}

	/**
	 * Save a FeedConfig with the given parameters.
	 * 
	 * @param context
	 *            Any Android context.
	 * @param key
	 *            The client-supplied key for the FeedConfig.
	 * @param endPoint
	 *            The entry point for this FeedConfig.
	 * @param throttlePeriod
	 *            The throttling duration that should be associated with this FeedConfig. Use
	 *            {@link #THROTTLE_PERIOD_NONE} to indicate that the client should never throttle
	 *            requests using this FeedConfig.
	 * @param refreshPeriod
	 *            The auto-refresh duration for this FeedConfig. Use {@link #REFRESH_PERIOD_NONE}
	 *            to indicate that the client should not re-fetch the feed automatically.
	 * @param timeoutPeriod
	 *            The timeout duration for this FeedConfig. Use {@link #TIMEOUT_PERIOD_DEFAULT}
	 *            for the default timeout.
	 */
	public static void setConfig(Context context, String key, String endPoint, int throttlePeriod, int refreshPeriod, int timeoutPeriod)
	{
		// retrieve the preferences
		SharedPreferences prefs = getPreferences(context);
		// Each field is written under its own prefixed key, e.g. key "news" gives "endpoint.news"
		// and "throttle.news".
		SharedPreferences.Editor editor = prefs.edit();

		// save the properties
		editor.putString(String.format(KEY_ENDPOINT, key), endPoint);
		// Writing an empty endpoint makes getConfig report the key as missing, though the other
		// values stay stored.
		editor.putInt(String.format(KEY_THROTTLE, key), throttlePeriod);
		editor.putInt(String.format(KEY_REFRESH, key), refreshPeriod);
		editor.putInt(String.format(KEY_TIMEOUT, key), timeoutPeriod);

		// and commit
		ConfigHelper.commit(editor);
	}

	/**
	 * Gets a list of keys that correspond to feeds which are saved in the configuration file.
	 * 
	 * @param context
	 *            Any Android context.
	 * @return The set of client-supplied keys corresponding to FeedConfig's.
	 */
	public static Set<String> getKeys(Context context)
	{
		// Turns "endpoint.%s" into the prefix "endpoint."; only the endpoint entries mark a saved
		// feed.
		String prefix = KEY_ENDPOINT.replace("%s", "");

		HashSet<String> keySet = new HashSet<String>();
		Map<String, ?> preferences = getPreferences(context).getAll();

		for (String key : preferences.keySet())
		{
			if (key.startsWith(prefix))
			{
				// replace removes every occurrence of the prefix, not just the leading one, so a
				// key that itself contains "endpoint." comes back shortened.
				keySet.add(key.replace(prefix, ""));
			}
		}

		return keySet;
	}

	/**
	 * Clear all FeedConfig's from the preferences file.
	 * 
	 * @param context
	 *            Any Android context.
	 */
	public static void clear(Context context)
	{
		// Clears the whole feeds file, not only the entries under the known prefixes.
		SharedPreferences prefs = getPreferences(context);
		SharedPreferences.Editor edit = prefs.edit();
		edit.clear();
		ConfigHelper.commit(edit);
	}
}
