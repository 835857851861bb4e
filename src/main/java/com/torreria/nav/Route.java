package com.torreria.nav;

import com.torreria.maps.IRouteWaypoint;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * A route from the routing endpoint: its legs in order, each ending at one of the caller's
 * waypoints, with the total distance and time.
 */
public class Route implements RouteTimeDistance {
    private final WaypointRouteModel mModel;
    private final Map<BaseRouteWaypoint, IRouteWaypoint> mWaypoints;

    public Route(WaypointRouteModel model, Map<BaseRouteWaypoint, IRouteWaypoint> waypoints) {
        mModel = model;
        mWaypoints = waypoints;
    }

    public List<RouteLeg> getLegs() {
        final List<RouteLeg> legs = new ArrayList<>();
        if (mModel.legs != null) {
            for (RouteLegModel leg : mModel.legs) {
                legs.add(new RouteLeg(leg));
            }
        }
        return Collections.unmodifiableList(legs);
    }

    /** The caller's own waypoint (a place, product, ...) that a leg's destination stands for. */
    public IRouteWaypoint getCallerWaypoint(RouteDestination destination) {
        return destination != null ? mWaypoints.get(destination.model.waypoint) : null;
    }

    @Override
    public double getDistance() {
        return mModel.distance;
    }

    @Override
    public int getTime() {
        return mModel.time;
    }
}
