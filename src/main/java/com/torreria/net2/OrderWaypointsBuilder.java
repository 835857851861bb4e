package com.torreria.net2;

import android.content.Context;

import com.torreria.PIContext;
import com.torreria.maps.IRouteWaypoint;
import com.torreria.nav.WaypointOrderModel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builder class to request an ordering of route waypoints.
 */
public class OrderWaypointsBuilder extends RequestBuilder<OrderWaypointsBuilder> {

    private static final String API_VERSION = "v1.5";

    private List<IRouteWaypoint> waypoints = new ArrayList<>();
    private IRouteWaypoint start;
    private IRouteWaypoint end;
    private String venue;
    private String storeId;
    private String weighting;

    OrderWaypointsBuilder(PointInsideRESTAPI restAPI, PIContext piContext) {
        super(restAPI, piContext);
    }

    /**
     * Builds a blocking call to order a list of waypoints.
     * No network calls will be made until the call
     * is executed.  The call should not be executed on the main thread.
     *
     * @param context Android context.
     * @return A PICall object wrapping the API call.
     */
    public PICall<WaypointOrderModel> build(Context context) {
        super.buildQueryParams(context);
        // Either venue or storeId is enough; both may be set and both are then sent.
        if (venue == null && storeId == null) {
            throw new IllegalStateException("Must set the venue or storeId before calling build().");
        }
        if (waypoints.isEmpty()) {
            throw new IllegalStateException("Must set waypoints before calling build().");
        }
        // The end waypoint is optional and may be null in the POST body.
        if (start == null) {
            throw new IllegalStateException("Must set the start waypoint before calling build().");
        }
        putQueryParam("venue", venue);
        putQueryParam("storeId", storeId);
        // Left out of the query when no weighting was given.
        putQueryParam("weighting", weighting);
        // Waypoints, start and end go in the POST body; venue, storeId and weighting in the query.
        return new PICall<>(getRESTAPI().orderWaypoints(API_VERSION, getQueryParams(),
                new OrderWaypointsPOSTData(waypoints, start, end)));
    }

    /**
     * Sets the end waypoint.
     *
     * @param waypoint an instance of type {@link IRouteWaypoint}.
     * @return this builder to allow method chaining.
     */
    @SuppressWarnings("unused")
    public OrderWaypointsBuilder end(IRouteWaypoint waypoint) {
        this.end = waypoint;
        return this;
    }

    @Override
    protected OrderWaypointsBuilder getThis() {
        return this;
    }

    /**
     * Sets the start waypoint.
     *
     * @param waypoint an instance of type {@link IRouteWaypoint}.
     * @return this builder to allow method chaining.
     */
    @SuppressWarnings("unused")
    public OrderWaypointsBuilder start(IRouteWaypoint waypoint) {
        this.start = waypoint;
        return this;
    }

    /**
     * Sets the store ID.
     *
     * @param store an instance of type {@link String}.
     * @return this builder to allow method chaining.
     */
    @SuppressWarnings("unused")
    public OrderWaypointsBuilder storeId(String store) {
        this.storeId = store;
        return this;
    }

    /**
     * Sets the venue ID.
     *
     * @param ven an instance of type {@link String}.
     * @return this builder to allow method chaining.
     */
    @SuppressWarnings("unused")
    public OrderWaypointsBuilder venue(String ven) {
        this.venue = ven;
        return this;
    }

    /**
     * Sets the waypoints.
     *
     * @param waypoints an instance of type List &lt;IRouteWaypoint&gt;.
     * @return this builder to allow method chaining.
     */
    @SuppressWarnings("unused")
    public OrderWaypointsBuilder waypoints(List<IRouteWaypoint> waypoints) {
        if (waypoints != null) {
            // Appends to earlier waypoints instead of replacing them; a null list is a no-op.
            this.waypoints.addAll(waypoints);
        }
        return this;
    }

    /**
     * Sets the waypoints.
     *
     * @param waypoints a variable number of {@link IRouteWaypoint}.
     * @return this builder to allow method chaining.
     */
    @SuppressWarnings("unused")
    public OrderWaypointsBuilder waypoints(IRouteWaypoint... waypoints) {
        if (waypoints != null) {
            // A null array is ignored; otherwise the elements are appended to the existing list.
            this.waypoints.addAll(Arrays.asList(waypoints));
        }
        return this;
    }

    /**
     * Sets the "weighting" query parameter; null leaves it out of the request.
     */
    public OrderWaypointsBuilder weighting(String w) {
        this.weighting = w;
        return this;
    }

    /**
     * POJO to instruct Retrofit how to serialize {@link OrderWaypointsBuilder} data into a
     * POST body.
     */
    /*package*/ static class OrderWaypointsPOSTData {

        private List<IRouteWaypoint> waypoints;
        private IRouteWaypoint start;
        private IRouteWaypoint end;

        /*package*/ OrderWaypointsPOSTData(List<IRouteWaypoint> waypoints, IRouteWaypoint start,
                                           IRouteWaypoint end) {
            // Keeps the builder's list itself, so it reflects any waypoints added to the builder
            // later.
            this.waypoints = waypoints;
            this.start = start;
            this.end = end;
        }
    }
}
