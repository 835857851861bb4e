/*
 * Order response that adds a destination list to the shared route fields.
 */
package com.torreria.nav;

import java.util.List;

public class WaypointOrderModel extends BaseRouteModel {
	public List<RouteDestinationModel> destinations;

	@Override
	public Object getData() {
		return this;
	}
}
