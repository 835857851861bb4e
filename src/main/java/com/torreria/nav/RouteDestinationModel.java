/*
 * Destination record that Gson fills, with equality and hashing that combine waypoint, location
 * and orientation.
 */
package com.torreria.nav;

import com.torreria.maps.PILocation;

class RouteDestinationModel {
	RouteWaypoint waypoint;
	PILocation location;
	RouteDestination.OrientationType orientation;

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (!(o instanceof RouteDestinationModel)) {
			return false;
		}
		RouteDestinationModel that = (RouteDestinationModel) o;
		if (!waypoint.equals(that.waypoint)) {
			return false;
		}
		if (!location.equals(that.location)) {
			return false;
		}
		return orientation == that.orientation;
	}

	@Override
	public int hashCode() {
		int result = waypoint.hashCode();
		result = 31 * result + location.hashCode();
		result = 31 * result + orientation.hashCode();
		return result;
	}
}
