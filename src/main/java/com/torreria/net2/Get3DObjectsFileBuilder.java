/*
 * Fetches the 3D objects file as a LiveData-wrapped resource stream, optionally conditioned on a
 * modification date. build() formats ifModifiedSince as an HTTP date, then chooses between a
 * caller-supplied base URL and the default v1.5 endpoint. Both paths receive the same query
 * params.
 */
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

public class Get3DObjectsFileBuilder extends RequestBuilder<Get3DObjectsFileBuilder> {

    private static final String API_VERSION = "v1.5";

    private Date ifModifiedSince;
    private String baseUrl;

    Get3DObjectsFileBuilder(final PointInsideRESTAPI restapi, final PIContext piContext) {
        super(restapi, piContext);
    }

    public Get3DObjectsFileBuilder baseUrl(final String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public LiveData<Resource<InputStream>> build(Context context) {
        super.buildQueryParams(context);
        // Stays null when no date is set, and null is then passed to the REST call in place of a
        // date.
        String formattedDate = null;
        if (ifModifiedSince != null) {
            // Uses the HTTP date layout, in US locale and GMT, so day names, month names and the
            // hour don't depend on device settings; for example, the epoch becomes Thu, 01 Jan
            // 1970 00:00:00 GMT.
            final SimpleDateFormat sdf = new SimpleDateFormat(
                    "EEE, dd MMM yyyy HH:mm:ss z", Locale.US);
            sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
            formattedDate = sdf.format(ifModifiedSince);
        }
        // TextUtils.isEmpty treats both null and an empty string as unset, so either one falls
        // back to the versioned endpoint.
        if (!TextUtils.isEmpty(baseUrl)) {
            return getRESTAPI().getVenue3dObjectsFile(baseUrl, formattedDate, getQueryParams());
        }
        return getRESTAPI().get3dObjectsFile(API_VERSION, formattedDate, getQueryParams());
    }

    public Get3DObjectsFileBuilder ifModifiedSince(Date ifModifiedSince) {
        this.ifModifiedSince = ifModifiedSince;
        return this;
    }

    @Override
    protected Get3DObjectsFileBuilder getThis() {
        return this;
    }
}
