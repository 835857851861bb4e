package com.torreria.net2;

import android.content.Context;

import com.torreria.PIContext;
import com.torreria.feeds.ZoneEntity;

import java.util.Date;
import java.util.List;

/**
 * Builder class for {@link PointInsideRESTAPI#getSpecificZone}.
 */
public class GetSpecificZoneBuilder extends RequestBuilder<GetSpecificZoneBuilder> {

    private static final String API_VERSION = "v1.5";

    private String venueId;

    private String zoneId;

    private Long modifiedSince;

    GetSpecificZoneBuilder(PointInsideRESTAPI restAPI, PIContext piContext) {
        super(restAPI, piContext);
    }

    /**
     * Builds the request to get the specified zone information.
     *
     * @param context Android context.
     * @return A PICall object wrapping the API call.
     */
    public PICall<List<ZoneEntity>> build(Context context) {
        // The base query parameters are added before validation, so a missing venueId or zoneId
        // still fails here, before any request is created.
        super.buildQueryParams(context);
        if (venueId == null) {
            throw new IllegalStateException("Must set the venueId before calling build().");
        }
        if (zoneId == null) {
            throw new IllegalStateException("Must set the zoneId before calling build().");
        }
        // Left out when modifiedSince was never set to a non-null date, assuming putQueryParam
        // skips null values as the other optional parameters rely on.
        putQueryParam("modifiedSince", modifiedSince);
        // The PICall only wraps the Retrofit call; nothing goes over the network until it is
        // executed.
        return new PICall<>(getRESTAPI().getSpecificZone(API_VERSION, venueId, zoneId,
                getQueryParams()));
    }

    @Override
    protected GetSpecificZoneBuilder getThis() {
        return this;
    }

    /**
     * Sets the "modifiedSince" query parameter; a null date leaves it unchanged.
     *
     * @param date an instance of type {@link Date}.
     * @return this builder to allow method chaining.
     */
    @SuppressWarnings("unused")
    public GetSpecificZoneBuilder modifiedSince(Date date) {
        if (date != null) {
            // Stored as epoch milliseconds, so a date of 1970-01-01T00:00:01Z is sent as 1000.
            this.modifiedSince = date.getTime();
        }
        return this;
    }


    /**
     * Sets the ID of the venue the zone belongs to.
     *
     * @param venueId an instance of type {@link String}.
     * @return this builder to allow method chaining.
     */
    @SuppressWarnings("unused")
    public GetSpecificZoneBuilder venueId(String venueId) {
        this.venueId = venueId;
        return this;
    }

    /**
     * Sets the ID of the zone to request.
     *
     * @param zoneId an instance of type {@link String}.
     * @return this builder to allow method chaining.
     */
    @SuppressWarnings("unused")
    public GetSpecificZoneBuilder zoneId(String zoneId) {
        this.zoneId = zoneId;
        return this;
    }
}
