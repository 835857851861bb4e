package com.torreria.net2;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.torreria.PIContext;
import com.torreria.internal.repository.Resource;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Builder for retrieving the PointInside map icons file, either from the
 * default endpoint or from a given base url.
 * 
 * <p>A usage example:
 * <pre class="prettyprint">
 * PIContext context = new PIContext.Builder()
 *         .setAPIKey(myApiKey)
 *         .build(MyActivity.this);
 * LiveData<Resource<InputStream>> iconsFile = PointInsideAPI.getIconsFile(context)
 *         .ifModifiedSince(new Date())
 *         .build(context);
 * </pre></p>
 * 
 */
public class GetIconsFileBuilder extends RequestBuilder<GetIconsFileBuilder> {

	/**
	 * Used only when no base url is set; the base-url endpoint takes no version.
	 */
	private static final String API_VERSION = "v1.5";

	/**
	 * Kept as a Date and formatted only in build(), unlike the list builders, which store
	 * milliseconds.
	 */
	private Date ifModifiedSince;
	private String baseUrl;

	GetIconsFileBuilder(PointInsideRESTAPI api, PIContext requestContext) {
		super(api, requestContext);
	}

	@Override
	protected GetIconsFileBuilder getThis() {
		return this;
	}

	/**
	 * Set base url to get icons
	 */
	public GetIconsFileBuilder baseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
		return this;
	}

	/**
	 * Build a {@link LiveData} that retrieves the latest Icons data file for the
	 * PointInside environment. When a base url is set, the icons file is
	 * fetched from that url instead of the default endpoint.
	 * 
	 * @return {@link LiveData} containing {@link InputStream} with the
	 *         response of retrieving the icons file.
	 */
	public LiveData<Resource<InputStream>> build(Context context) {
		super.buildQueryParams(context);
		// Stays null when no date was set, and null is then what the REST call receives.
		String ifModifiedSinceDateStr = null;
		if (ifModifiedSince != null) {
			// The pattern is RFC 1123 with the US locale so day and month names are English
			// whatever the device locale, e.g. "Sun, 06 Nov 1994 08:49:37 GMT".
			SimpleDateFormat rfc1123Format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
			// The formatter must run in GMT; otherwise z would print the device's zone and the
			// time would be shifted.
			rfc1123Format.setTimeZone(TimeZone.getTimeZone("GMT"));
			ifModifiedSinceDateStr = rfc1123Format.format(ifModifiedSince);
		}

		// TextUtils.isEmpty treats both null and "" as unset, so either one falls back to the
		// default endpoint.
		if (!TextUtils.isEmpty(baseUrl)) {
			return getRESTAPI().getVenueIconsFile(baseUrl, ifModifiedSinceDateStr, getQueryParams());
		} else {
			return getRESTAPI().getIconsFile(API_VERSION, ifModifiedSinceDateStr, getQueryParams());
		}
	}

	/**
	 * An optional Date object sent as the If-Modified-Since value of the
	 * icons file request.
	 * 
	 * @param ifModifiedSince
	 *            The date to compare the icons file against
	 * @return Builder object for chaining builder actions.
	 */
	public GetIconsFileBuilder ifModifiedSince(Date ifModifiedSince) {
		this.ifModifiedSince = ifModifiedSince;
		return this;
	}

}
