package com.torreria.nav;

/**
 * One step of a route leg as the routing service returns it, with its distance and time.
 */
public class RouteDirection implements RouteTimeDistance {
	double distance;
	int time;

	@Override
	public double getDistance() {
		return distance;
	}

	@Override
	public int getTime() {
		return time;
	}
}
