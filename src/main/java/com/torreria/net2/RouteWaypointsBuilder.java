/*
 * Builds a route request from a start waypoint, optional end, intermediate waypoints and routing
 * options, and later turns the server's WaypointRouteModel into a Route. build(Context) validates
 * the setup, writes the options as query parameters and converts the waypoints into a
 * RouteWaypointsPOSTData body, which it keeps. buildRoute needs that stored body, so it must be
 * called after build; it uses the body's map from converted waypoints back to the caller's
 * originals. Setters store or append values and return the builder for chaining.
 */
package com.torreria.net2;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.torreria.PIContext;
import com.torreria.maps.IRouteWaypoint;
import com.torreria.nav.BaseRouteWaypoint;
import com.torreria.nav.Route;
import com.torreria.nav.RouteException;
import com.torreria.nav.WaypointRouteModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RouteWaypointsBuilder extends RequestBuilder<RouteWaypointsBuilder> {

    private static final String API_VERSION = "v1.5";

    private IRouteWaypoint start;
    private IRouteWaypoint end;
    /**
     * Accumulates across waypoints(...) calls, and there is no way to remove entries.
     */
    private List<IRouteWaypoint> waypoints = new ArrayList<>();
    private String venue;
    private String storeId;
    private Boolean preserveOrder;
    private String weighting;
    private Boolean splitLegsOnTransportType;

    /**
     * Set by build and read by buildRoute; each build replaces it with a body made from the
     * current waypoints.
     */
    private RouteWaypointsPOSTData postData;

    RouteWaypointsBuilder(PointInsideRESTAPI restAPI, PIContext piContext) {
        super(restAPI, piContext);
    }

    /**
     * Location parameters are added before validation, so they are already in the map even when
     * one of the checks below throws. The end waypoint is optional; venue or storeId, at least one
     * waypoint and a start are all required.
     */
    public PICall<WaypointRouteModel> build(Context context) throws RouteException {
        super.buildQueryParams(context);

        if (venue == null && storeId == null) {
            throw new IllegalStateException("Must set the venue or storeId before calling build().");
        }

        if (waypoints.isEmpty()) {
            throw new IllegalStateException("Must set waypoints before calling build().");
        }

        if (start == null) {
            throw new IllegalStateException("Must set the start waypoint before calling build().");
        }

        putQueryParam("venue", venue);
        putQueryParam("storeId", storeId);
        putQueryParam("preserveOrder", preserveOrder);
        putQueryParam("weighting", weighting);
        // A null or false setting adds nothing; only true adds legSplit with the value
        // "TransportType".
        if ((splitLegsOnTransportType != null) && splitLegsOnTransportType) {
            putQueryParam("legSplit", "TransportType");
        }

        // Converting each waypoint may throw RouteException; if it does, the earlier postData
        // stays in place.
        postData = new RouteWaypointsPOSTData(waypoints, start, end);
        Log.d("RouteWaypointsBuilder", new Gson().toJson(postData));

        return new PICall<>(getRESTAPI().routeWaypoints(
                API_VERSION,
                getQueryParams(),
                postData)
        );
    }

    /**
     * Rebuilds the lookup from the stored body, so the Route sees the same caller objects that
     * went into the most recent build.
     */
    public Route buildRoute(WaypointRouteModel waypointRouteModel) throws RouteException {
        if (postData == null) {
            throw new IllegalStateException("You must call build() first.");
        }

        return new Route(waypointRouteModel, postData.getRouteWaypointMap());
    }

    public RouteWaypointsBuilder end(IRouteWaypoint endWaypoint) {
        end = endWaypoint;
        return this;
    }

    public RouteWaypointsBuilder preserveOrder(Boolean preserve) {
        this.preserveOrder = preserve;
        return this;
    }

    /**
     * Requests that route legs be split where the transport type changes.
     */
    public RouteWaypointsBuilder splitLegsOnTransportType(Boolean splitLegs) {
        this.splitLegsOnTransportType = splitLegs;
        return this;
    }

    public RouteWaypointsBuilder start(IRouteWaypoint startWaypoint) {
        start = startWaypoint;
        return this;
    }

    public RouteWaypointsBuilder storeId(String storeId) {
        this.storeId = storeId;
        return this;
    }

    public RouteWaypointsBuilder venue(String venue) {
        this.venue = venue;
        return this;
    }

    public RouteWaypointsBuilder waypoints(IRouteWaypoint... waypoints) {
        // Null is ignored; the varargs array is appended in order, so waypoints(a, b) followed by
        // waypoints(c) gives a, b, c.
        if (waypoints != null) {
            this.waypoints.addAll(Arrays.asList(waypoints));
        }

        return this;
    }

    public RouteWaypointsBuilder waypoints(List<? extends IRouteWaypoint> waypoints) {
        if (waypoints != null) {
            this.waypoints.addAll(waypoints);
        }

        return this;
    }

    public RouteWaypointsBuilder weighting(String weighting) {
        this.weighting = weighting;
        return this;
    }

    @Override
    protected RouteWaypointsBuilder getThis() {
        return this;
    }

    /**
     * Request body. The non-transient fields hold the converted waypoints that Gson serializes;
     * the transient fields keep the caller's objects out of the JSON while allowing converted
     * values to be mapped back to them.
     */
    static class RouteWaypointsPOSTData {

        private List<BaseRouteWaypoint> waypoints = new ArrayList<>();
        private BaseRouteWaypoint start;
        private BaseRouteWaypoint end;
        private transient List<IRouteWaypoint> sourceWaypoints;
        private transient IRouteWaypoint sourceStart;
        private transient IRouteWaypoint sourceEnd;

        RouteWaypointsPOSTData(List<IRouteWaypoint> waypoints,
                               IRouteWaypoint start,
                               IRouteWaypoint end) throws RouteException {
            // Copying the list means waypoints added to the builder after build do not change this
            // body.
            this.sourceWaypoints = new ArrayList<>(waypoints);
            this.sourceStart = start;
            this.sourceEnd = end;
            for (IRouteWaypoint waypoint : waypoints) {
                this.waypoints.add(waypoint.getWaypoint());
            }

            // start is required here; build has already rejected a null start before this
            // constructor runs.
            this.start = start.getWaypoint();

            if (end != null) {
                this.end = end.getWaypoint();
            }
        }

        /**
         * Calls getWaypoint again on each original object to get its key, so the keys match the
         * body only if that conversion gives equal values each time.
         */
        private Map<BaseRouteWaypoint, IRouteWaypoint> getRouteWaypointMap() throws RouteException {
            final Map<BaseRouteWaypoint, IRouteWaypoint> routeWaypointMap = new HashMap<>();

            // These are the caller's original waypoints, so each entry maps the converted value
            // back to the object the caller passed in.
            for (IRouteWaypoint waypoint : sourceWaypoints) {
                routeWaypointMap.put(waypoint.getWaypoint(), waypoint);
            }

            // Start and end are put after the list, so if one of them converts to a key equal to a
            // list entry's key, the map keeps start or end for that key.
            routeWaypointMap.put(sourceStart.getWaypoint(), sourceStart);
            if (sourceEnd != null) {
                routeWaypointMap.put(sourceEnd.getWaypoint(), sourceEnd);
            }

            return routeWaypointMap;
        }

    }

}
