package com.torreria.net2;

import android.content.Context;

import com.torreria.PIContext;
import com.torreria.feeds.ZoneImageEntity;

import java.util.Date;
import java.util.List;

/**
 * Builder class for {@link PointInsideRESTAPI#getSpecificZoneImage}.
 */
public class GetSpecificZoneImageBuilder extends RequestBuilder<GetSpecificZoneImageBuilder> {

    private static final String API_VERSION = "v1.5";

    private String venueId;

    private String zoneImageId;

    private Long modifiedSince;

    GetSpecificZoneImageBuilder(PointInsideRESTAPI restAPI, PIContext piContext) {
        super(restAPI, piContext);
    }

    /**
     * Builds the request to get the specified zone image information.
     *
     * @param context Android context.
     * @return A PICall object wrapping the API call.
     */
    public PICall<List<ZoneImageEntity>> build(Context context) {
        // The base query parameters are added first; the checks below then reject a build missing
        // venueId or zoneImageId.
        super.buildQueryParams(context);
        if (venueId == null) {
            throw new IllegalStateException("Must set the venueId before calling build().");
        }
        if (zoneImageId == null) {
            throw new IllegalStateException("Must set the zoneImageId before calling build().");
        }
        // Omitted unless modifiedSince was given a non-null date, since later null dates never
        // clear it.
        putQueryParam("modifiedSince", modifiedSince);
        // The call is only wrapped here; no network traffic happens until the PICall is executed.
        return new PICall<>(getRESTAPI().getSpecificZoneImage(API_VERSION, venueId, zoneImageId,
                getQueryParams()));
    }

    @Override
    protected GetSpecificZoneImageBuilder getThis() {
        return this;
    }

    /**
     * Sets the "modifiedSince" query parameter; a null date leaves it unchanged.
     *
     * @param date an instance of type {@link Date}.
     * @return this builder to allow method chaining.
     */
    @SuppressWarnings("unused")
    public GetSpecificZoneImageBuilder modifiedSince(Date date) {
        if (date != null) {
            // Epoch milliseconds; for example 2 seconds after the epoch becomes 2000.
            this.modifiedSince = date.getTime();
        }
        return this;
    }


    /**
     * Sets the ID of the venue the zone image belongs to.
     *
     * @param venueId an instance of type {@link String}.
     * @return this builder to allow method chaining.
     */
    @SuppressWarnings("unused")
    public GetSpecificZoneImageBuilder venueId(String venueId) {
        this.venueId = venueId;
        return this;
    }

    /**
     * Sets the ID of the zone image to request.
     *
     * @param zoneImageId an instance of type {@link String}.
     * @return this builder to allow method chaining.
     */
    @SuppressWarnings("unused")
    public GetSpecificZoneImageBuilder zoneImageId(String zoneImageId) {
        this.zoneImageId = zoneImageId;
        return this;
    }
}
