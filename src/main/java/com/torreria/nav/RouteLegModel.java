/*
 * Plain fields for one leg as parsed from a route response.
 */
package com.torreria.nav;

import java.util.List;

class RouteLegModel {
	RouteDestinationModel destination;
	List<RouteDirection> directions;
	double distance;
	int time;
}
