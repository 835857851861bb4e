/*
 * Builds the call that deletes one point of interest, identified by venue, zone and POI id,
 * through the v1.5 REST API. build() sets up the base query params, then throws
 * IllegalStateException for the first of venueId, zoneId or poiId that is still null before it
 * creates the call.
 */
package com.torreria.net2;

import android.content.Context;

import com.torreria.PIContext;

/**
 * The delete POI API deletes a POI of the specified venue and zone.
 *
 */
public class DeletePOIBuilder extends RequestBuilder<DeletePOIBuilder> {

    private static final String API_VERSION = "v1.5";

    private String venueId;
    private String zoneId;
    private String poiId;

    DeletePOIBuilder(final PointInsideRESTAPI restapi, final PIContext piContext) {
        super(restapi, piContext);
    }

    /**
     * Only null is rejected here; an empty string passes these checks.
     */
    public PICall<String> build(final Context context) {
        super.buildQueryParams(context);
        if (venueId == null) {
            throw new IllegalStateException("Must set the venueId before calling build().");
        }
        if (zoneId == null) {
            throw new IllegalStateException("Must set the zoneId before calling build().");
        }
        if (poiId == null) {
            throw new IllegalStateException("Must set the poiId before calling build().");
        }
        // The ids are passed in venue, zone, POI order, followed by the query params.
        return new PICall<>(getRESTAPI().deletePOI(API_VERSION, venueId, zoneId, poiId,
                getQueryParams()));
    }

    public DeletePOIBuilder poiId(final String poiId) {
        this.poiId = poiId;
        return this;
    }

    public DeletePOIBuilder venueId(final String venueId) {
        this.venueId = venueId;
        return this;
    }

    public DeletePOIBuilder zoneId(final String zoneId) {
        this.zoneId = zoneId;
        return this;
    }

    @Override
    protected DeletePOIBuilder getThis() {
        return this;
    }
}
