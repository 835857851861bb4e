package com.torreria.net2;

import android.content.Context;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;

import com.torreria.PIContext;
import com.torreria.internal.repository.Resource;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Builder class for {@link com.torreria.net2.PointInsideRESTAPI#getVenueStylesheet} and
 * {@link com.torreria.net2.PointInsideRESTAPI#getStylesheet}
 */
public class GetStylesheetBuilder extends RequestBuilder<GetStylesheetBuilder> {

    private static final String API_VERSION = "v1.5";

    private String venue;

    private String baseUrl;

    private Date ifModifiedSince;

    GetStylesheetBuilder(PointInsideRESTAPI restAPI, PIContext piContext) {
        super(restAPI, piContext);
    }

    /**
     * Sets the URL to load the stylesheet from.  If set, the stylesheet is requested from
     * this URL and the venue parameter is not sent.
     *
     * @param baseUrl the URL to load styles from.
     * @return this instance of the builder.
     */
    public GetStylesheetBuilder baseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    /**
     * Builds the request to get the venue styles.
     *
     * @param context the Android context.
     * @return a {@link LiveData} with a {@link Resource} holding the stylesheet text.
     */
    public LiveData<Resource<String>> build(Context context) {
        super.buildQueryParams(context);

        // Stays null when no date was set, so no conditional request value is passed on.
        String lastModified = null;
        if (ifModifiedSince != null) {
            // RFC 1123 HTTP date form in GMT with US locale, e.g. "Thu, 01 Jan 1970 00:00:00 GMT";
            // the fixed locale keeps day and month names English whatever the device language.
            SimpleDateFormat formatter = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
            formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
            lastModified = formatter.format(ifModifiedSince);
        }

        // An empty or null baseUrl falls back to the versioned endpoint; only that branch sends
        // the venue parameter.
        if (!TextUtils.isEmpty(baseUrl)) {
            return getRESTAPI().getVenueStylesheet(baseUrl, lastModified, getQueryParams());
        } else {
            putQueryParam("venue", venue);
            return getRESTAPI().getStylesheet(API_VERSION, lastModified, getQueryParams());
        }
    }

    @Override
    protected GetStylesheetBuilder getThis() {
        return this;
    }

    /**
     * Sets the value of "If-Modified-Since" request header.
     *
     * @param ifModifiedSince an instance of type {@link Date}.
     * @return this builder to allow method chaining.
     */
    @SuppressWarnings("unused")
    public GetStylesheetBuilder ifModifiedSince(Date ifModifiedSince) {
        this.ifModifiedSince = ifModifiedSince;
        return this;
    }

    /**
     * Sets the venue to load styles for.
     *
     * @param venue an instance of type {@link String}.
     * @return this builder to allow method chaining.
     */
    @SuppressWarnings("unused")
    public GetStylesheetBuilder venue(String venue) {
        this.venue = venue;
        return this;
    }
}
