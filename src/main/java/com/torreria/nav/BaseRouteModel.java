/*
 * Common route response body holding venue, start, end and unknown waypoints; getData returns the
 * object itself as its payload.
 */
package com.torreria.nav;

import com.torreria.json.JSONResponse;

import java.util.List;

abstract class BaseRouteModel extends JSONResponse {
	public List<RouteWaypoint> unknownWaypoints;
	public String venue;

	public RouteWaypoint start;
	public RouteWaypoint end;

	@Override
	public Object getData() {
		return this;
	}
}
