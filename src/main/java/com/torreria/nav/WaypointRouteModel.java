/*
 * Full route response that adds legs and overall distance and time to the shared route fields.
 */
package com.torreria.nav;

import java.util.List;

public class WaypointRouteModel extends BaseRouteModel {
	public List<RouteLegModel> legs;
	public double distance;
	public int time;

	@Override
	public Object getData() {
		return this;
	}
}
