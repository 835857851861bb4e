/*
 * Read-only wrapper over a destination model that exposes its location, orientation and waypoint,
 * with equality and hashing delegated to that model.
 */
package com.torreria.nav;

import com.torreria.maps.IRouteWaypoint;
import com.torreria.maps.PILocation;

public class RouteDestination {
	RouteDestinationModel model;

	RouteDestination(RouteDestinationModel model) {
		this.model = model;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof RouteDestination)) {
			return false;
		}
		RouteDestination that = (RouteDestination) o;
		if (!model.equals(that.model)) {
			return false;
		}
		return model.waypoint.equals(that.model.waypoint);
	}

	public PILocation getLocation() {
		return model.location;
	}

	public OrientationType getOrientationType() {
		return model.orientation;
	}

	public IRouteWaypoint getWaypoint() {
		return model.waypoint;
	}

	@Override
	public int hashCode() {
		int result = model.hashCode();
		result = 31 * result + model.waypoint.hashCode();
		return result;
	}

	/**
	 * Orientation of the destination as carried in the model.
	 */
	public enum OrientationType {
		LEFT, RIGHT, AHEAD, SAMEPOINT
	}
}
