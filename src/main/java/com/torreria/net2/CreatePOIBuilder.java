/*
 * Builds the call that creates a point of interest in a given venue and zone through the v1.5 REST
 * API. Fluent setters store the POI, the venue id and the zone id. build() sets up the base query
 * params, throws for any of the three left null, and passes them to the REST API's createPOI call.
 */
package com.torreria.net2;

import android.content.Context;

import com.torreria.PIContext;
import com.torreria.location.poi.PIPointOfInterest;

/**
 * The create POI API creates a PointOfInterest for the specified venue and zone.
 *
 */
public class CreatePOIBuilder extends RequestBuilder<CreatePOIBuilder> {

    private static final String API_VERSION = "v1.5";

    private PIPointOfInterest pointOfInterest;
    private String venueId;
    private String zoneId;

    CreatePOIBuilder(final PointInsideRESTAPI restapi, final PIContext piContext) {
        super(restapi, piContext);
    }

    /**
     * Checks run in field order, so when several values are missing the exception names the point
     * of interest first.
     */
    public PICall<PIPointOfInterest> build(final Context context) {
        super.buildQueryParams(context);
        if (pointOfInterest == null) {
            throw new IllegalStateException("Must set the pointOfInterest before calling build().");
        }
        if (venueId == null) {
            throw new IllegalStateException("Must set the venueId before calling build().");
        }
        if (zoneId == null) {
            throw new IllegalStateException("Must set the zoneId before calling build().");
        }
        // The POI object is passed last, after the ids and the query params.
        return new PICall<>(getRESTAPI().createPOI(API_VERSION, venueId, zoneId, getQueryParams(),
                pointOfInterest));
    }

    public CreatePOIBuilder pointOfInterest(final PIPointOfInterest pointOfInterest) {
        this.pointOfInterest = pointOfInterest;
        return this;
    }

    public CreatePOIBuilder venueId(final String venueId) {
        this.venueId = venueId;
        return this;
    }

    public CreatePOIBuilder zoneId(final String zoneId) {
        this.zoneId = zoneId;
        return this;
    }

    @Override
    protected CreatePOIBuilder getThis() {
        return this;
    }
}
