/*
 * Builds the JSON body of a routing request once, in the constructor, from a Builder's start,
 * waypoints and optional end. It also copies the venue and store id into the URL builder. Each
 * caller waypoint is turned into its BaseRouteWaypoint and recorded in mMap, so that waypoints in
 * the answer can be traced back to the caller's objects. fetch posts the prepared body and casts
 * the parsed response to M, turning I/O failures into RouteException.
 */
package com.torreria.nav;

import com.google.gson.Gson;
import com.torreria.maps.IRouteWaypoint;
import com.torreria.net.requestor.WebserviceRequestor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A routing request: the start, the waypoints and the optional end are posted as route
 * waypoints, and mMap remembers which of the caller's waypoints each one stands for.
 */
public abstract class BaseRouteRequestor<U extends BaseRouteURLBuilder, M extends BaseRouteModel>
        extends WebserviceRequestor<U, M> {
    /**
     * Keyed by the waypoints actually sent. If two caller waypoints yield equal route waypoints,
     * for example the same type and value for RouteWaypoint, the later put overwrites the earlier
     * one.
     */
    protected final Map<BaseRouteWaypoint, IRouteWaypoint> mMap = new HashMap<>();
    private final String mBody;

    protected BaseRouteRequestor(U urlBuilder, M model, Builder<?> builder) throws RouteException {
        super(urlBuilder, model);
        // Checked before any mapping; only the end may be left out.
        if (builder.start == null || builder.waypoints.isEmpty()) {
            throw new RouteException("A route needs a start and at least one waypoint.");
        }
        urlBuilder.venue = builder.venue;
        urlBuilder.storeId = builder.storeId;
        final PostData data = new PostData();
        data.start = map(builder.start);
        // With Gson's default settings a null end is left out of the JSON.
        data.end = builder.end != null ? map(builder.end) : null;
        for (IRouteWaypoint waypoint : builder.waypoints) {
            data.waypoints.add(map(waypoint));
        }
        // The body is fixed here, so changes to the builder after construction do not reach the
        // request.
        mBody = new Gson().toJson(data);
    }

    private BaseRouteWaypoint map(IRouteWaypoint waypoint) throws RouteException {
        final BaseRouteWaypoint routeWaypoint = waypoint.getWaypoint();
        mMap.put(routeWaypoint, waypoint);
        return routeWaypoint;
    }

    @SuppressWarnings("unchecked")
    protected M fetch() throws RouteException {
        try {
            // The response is parsed into the runtime class of the model given to the constructor,
            // which is what makes the cast to M hold.
            return (M) request("POST", mBody);
        } catch (IOException e) {
            throw new RouteException("The route request failed.", e);
        }
    }

    private static class PostData {
        BaseRouteWaypoint start;
        BaseRouteWaypoint end;
        List<BaseRouteWaypoint> waypoints = new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    public static class Builder<T extends Builder<T>> {
        IRouteWaypoint start;
        IRouteWaypoint end;
        final List<IRouteWaypoint> waypoints = new ArrayList<>();
        String venue;
        String storeId;

        public T start(IRouteWaypoint start) {
            this.start = start;
            return (T) this;
        }

        public T end(IRouteWaypoint end) {
            this.end = end;
            return (T) this;
        }

        /**
         * Appends to the list, so calling this twice sends both lists' waypoints.
         */
        public T waypoints(List<? extends IRouteWaypoint> waypoints) {
            this.waypoints.addAll(waypoints);
            return (T) this;
        }

        public T venue(String venue) {
            this.venue = venue;
            return (T) this;
        }

        public T storeId(String storeId) {
            this.storeId = storeId;
            return (T) this;
        }
    }
}
