/*
 * Collects the identifiers and the point-of-interest value for an update request and turns them
 * into a PICall. Callers set the four values through the chained setters in any order, then call
 * build, which fills the inherited query parameters, rejects any value still null and passes
 * everything to the REST API's updatePOI call. Setting a value again replaces the earlier one.
 */
package com.torreria.net2;

import android.content.Context;

import com.torreria.PIContext;
import com.torreria.location.poi.PIPointOfInterest;

public class UpdatePOIBuilder extends RequestBuilder<UpdatePOIBuilder> {
    /**
     * Request version passed as the first argument to updatePOI.
     */
    private static final String API_VERSION = "v1.5";

    private PIPointOfInterest pointOfInterest;
    private String venueId;
    private String zoneId;
    private String poiId;

    UpdatePOIBuilder(PointInsideRESTAPI restAPI, PIContext piContext) {
        super(restAPI, piContext);
    }

    public PICall<PIPointOfInterest> build(Context context) {
        // Query parameters are built before the checks, so this step runs even when a check below
        // then throws.
        super.buildQueryParams(context);
        // The values are checked in this order, so the first null one decides the message; empty
        // strings pass.
        if (pointOfInterest == null) {
            throw new IllegalStateException("Must set the pointOfInterest before calling build().");
        }
        if (venueId == null) {
            throw new IllegalStateException("Must set the venueId before calling build().");
        }
        if (zoneId == null) {
            throw new IllegalStateException("Must set the zoneId before calling build().");
        }
        if (poiId == null) {
            throw new IllegalStateException("Must set the poiId before calling build().");
        }
        // Sends the version, the three ids, the query parameters built above and the point of
        // interest.
        return new PICall<>(getRESTAPI().updatePOI(API_VERSION, venueId, zoneId, poiId, getQueryParams(), pointOfInterest));
    }

    /**
     * Returns this builder's own type for the self-typed base class.
     */
    @Override
    protected UpdatePOIBuilder getThis() {
        return this;
    }

    /**
     * @param poiId to update
     */
    public UpdatePOIBuilder poiId(String poiId) {
        // A null is accepted here and is only caught when build runs.
        this.poiId = poiId;
        return this;
    }

    /**
     * @param pointOfInterest to update
     */
    public UpdatePOIBuilder pointOfInterest(PIPointOfInterest pointOfInterest) {
        this.pointOfInterest = pointOfInterest;
        return this;
    }

    /**
     * @param venueId of the point of interest to update
     */
    public UpdatePOIBuilder venueId(String venueId) {
        this.venueId = venueId;
        return this;
    }

    /**
     * @param zoneId of the point of interest to update
     */
    public UpdatePOIBuilder zoneId(String zoneId) {
        this.zoneId = zoneId;
        return this;
    }
}
