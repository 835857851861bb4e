/*
 * Builds point-of-interest request URLs limited to beacons: it passes the Beacon type to the base
 * builder and, after the base preparation runs, adds a beacon type and a 5000-result limit.
 */
package com.torreria.location.poi;

public class BeaconPOIURLBuilder extends PointOfInterestURLBuilder {

	private static final int MAX_RESULTS = 5000;
	private static final String PARAM_MAX_RESULTS = "maxResults";
	private static final String PARAM_TYPE = "type";

	public BeaconPOIURLBuilder(String serverUrl, String accessToken) {
		super(serverUrl, accessToken, PIPointOfInterest.POIType.Beacon);
	}

	@Override
	public void onPrepareURL() {
		super.onPrepareURL();
		parameters.put(PARAM_TYPE, "beacon");
		parameters.put(PARAM_MAX_RESULTS, String.valueOf(MAX_RESULTS));
	}
}
