/*
 * Maps the server's ordering answer back to the caller's waypoints, using the map the requestor
 * built when it sent them. Destinations go to one list in the server's order, and unplaceable
 * waypoints go to the other. When a returned waypoint has no entry in the map, the server's own
 * waypoint object is kept instead. Both getters return read-only views.
 */
package com.torreria.nav;

import com.torreria.maps.IRouteWaypoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The caller's waypoints in the order the server chose to visit them, and those it could not
 * place.
 */
public class OrderedWaypoints {
    private final List<IRouteWaypoint> mOrdered = new ArrayList<>();
    private final List<IRouteWaypoint> mUnknown = new ArrayList<>();

    public OrderedWaypoints(WaypointOrderModel model, Map<BaseRouteWaypoint, IRouteWaypoint> waypoints) {
        // A missing destinations or unknownWaypoints list leaves the matching result empty rather
        // than failing.
        if (model.destinations != null) {
            for (RouteDestinationModel destination : model.destinations) {
                // The lookup depends on the returned waypoint being equal, with an equal hash, to
                // the one sent.
                final IRouteWaypoint waypoint = waypoints.get(destination.waypoint);
                mOrdered.add(waypoint != null ? waypoint : destination.waypoint);
            }
        }
        if (model.unknownWaypoints != null) {
            for (RouteWaypoint unknown : model.unknownWaypoints) {
                final IRouteWaypoint waypoint = waypoints.get(unknown);
                mUnknown.add(waypoint != null ? waypoint : unknown);
            }
        }
    }

    public List<IRouteWaypoint> getWaypoints() {
        return Collections.unmodifiableList(mOrdered);
    }

    public List<IRouteWaypoint> getUnknownWaypoints() {
        return Collections.unmodifiableList(mUnknown);
    }
}
