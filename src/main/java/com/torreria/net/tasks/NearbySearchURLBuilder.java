package com.torreria.net.tasks;

import com.torreria.net.EndpointType;

/** The URL of a nearby search (POST, the anchor points in the body), with SearchNearByTask's options. */
public class NearbySearchURLBuilder extends SearchURLBuilder {
    public Double maxLinearDistanceFromWaypoint;
    public Double maxWalkingDistanceFromWaypoint;

    public NearbySearchURLBuilder() {
        super(EndpointType.SEARCH_NEARBY, null);
    }

    @Override
    protected void onPrepareURL() {
        super.onPrepareURL();
        setParameter("maxDist", maxLinearDistanceFromWaypoint);
        setParameter("maxPathDist", maxWalkingDistanceFromWaypoint);
    }
}
