/*
 * Public read-only view of one route leg built from its model, reporting its time, distance,
 * directions and destination.
 */
package com.torreria.nav;

import java.util.Collections;
import java.util.List;

public class RouteLeg implements RouteTimeDistance {
	private RouteLegModel mModel;

	RouteLeg(RouteLegModel model) {
		this.mModel = model;
	}

	public RouteDestination getDestination() {
		RouteDestinationModel dest = mModel.destination;
		// Creates a fresh wrapper on each call, and returns null when the leg has no destination.
		return (dest != null ? new RouteDestination(dest) : null);
	}

	public List<RouteDirection> getDirections() {
		// Callers cannot modify the returned list; a null directions list makes this call throw.
		return Collections.unmodifiableList(mModel.directions);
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
