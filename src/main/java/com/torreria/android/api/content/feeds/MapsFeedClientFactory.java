package com.torreria.android.api.content.feeds;

import android.content.Context;
import android.net.Uri;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonObjectParser;
import com.google.api.client.json.jackson2.JacksonFactory;
import com.torreria.android.api.PIMapReference;
import com.torreria.android.api.PIMapsAccessor;
import com.torreria.android.api.net.utils.DevIdUtils;
import com.torreria.android.api.net.utils.UserAgentUtils;
import com.torreria.feedapi.client.maps.MapsFeedClient;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Builds maps feed clients configured with what we need to send in terms of
 * HTTP header values and such.
 */
public class MapsFeedClientFactory {
	private final HttpTransport mTransport;
	private final String mApiKey;
	private final Uri mBaseUri;
	
	public static MapsFeedClientFactory getDefault() {
		// Passes Uri.EMPTY on purpose: createClient checks for that exact instance to pick the
		// default feeds base URL.
		return new MapsFeedClientFactory(Uri.EMPTY, PIMapsAccessor.getInstance().getApiKey(),
				AndroidHttp.newCompatibleTransport());
	}
	
	public MapsFeedClientFactory(String apiKey, HttpTransport transport) {
		// A null base URI is not Uri.EMPTY, so clients made this way never call setBaseUrl, and
		// the builder's own base URL is used.
		this(null, apiKey, transport);
	}
	
	public MapsFeedClientFactory(Uri baseUri, String apiKey, HttpTransport transport) {
		// Compared by reference in createClient, so only the Uri.EMPTY constant itself selects the
		// default URL.
		mBaseUri = baseUri;
		mApiKey = apiKey;
		mTransport = transport;
	}

	// So we can easily change levels in one place for debugging
	// http-based calls yada yada.
	public static void enableHttpLogging() {
		// Log HTTP traffic and low-level request status shennanigans.
		Logger logger = Logger.getLogger(HttpTransport.class.getName());
		// Same logger and level as the static block in AbstractSyncManager; both enable
		// google-http-client request logging.
		logger.setLevel(Level.CONFIG);
	}
	
	public MapsFeedClient createClient(Context context) {
		MapsFeedClient.Builder b = MapsFeedClient.builder()
				.setApiKey(mApiKey)
				.setDeviceIdentifier(DevIdUtils.getHashedUUID(context))
				.setUserAgent(UserAgentUtils.getUserAgent(context))
				.setObjectParser(new JsonObjectParser(new JacksonFactory()))
				.setHttpTransport(mTransport);
		// Uri.EMPTY selects the default feeds URL; any other non-null base URI is passed to the
		// builder as given.
		if (mBaseUri == Uri.EMPTY) {
			Uri baseUri = PIMapReference.getBaseUri();
			// The default URL is the Point Inside map base URI with a "feeds" path segment
			// appended.
			b.setBaseUrl(baseUri.buildUpon().appendEncodedPath("feeds").build().toString());
		} else if (mBaseUri != null) {
			b.setBaseUrl(mBaseUri.toString());
		}
		return b.build();
	}
}
