/*
 * Shared accessors for anything that reports a travel distance and time.
 */
package com.torreria.nav;

interface RouteTimeDistance {
	double getDistance();
	int getTime();
}
