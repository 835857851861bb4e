package com.torreria.net2;

import android.content.Context;

import com.torreria.PIContext;
import com.torreria.location.poi.PIPointOfInterest;

import java.util.List;

/**
 * Builder for retrieving an existing indoor point of interest from the cloud
 * using the PointInside API.
 * 
 * <p>A usage example:
 * <pre class="prettyprint">
 * PIContext context = new PIContext.Builder()
 *         .setAPIKey(myApiKey)
 *         .build(MyActivity.this);
 * PICall<List<PIPointOfInterest>> call = PointInsideAPI.getPOI(context)
 * 		   .venueId(venueId)
 *         .zoneId(zoneId)
 *         .poiId(poiId)
 *         .build(context);
 * List<PIPointOfInterest> pois = call.execute();
 * </pre></p>
 * 
 */
public class GetPOIBuilder extends RequestBuilder<GetPOIBuilder> {

	/**
	 * Same path version as the other builders.
	 */
	private static final String API_VERSION = "v1.5";

	/**
	 * All three ids are required and are sent in the path, not the query.
	 */
	private String venueId;
	private String zoneId;
	private String poiId;

	GetPOIBuilder(PointInsideRESTAPI api, PIContext requestContext) {
		super(api, requestContext);
	}

	@Override
	protected GetPOIBuilder getThis() {
		return this;
	}

	/**
	 * Build a {@link PICall} that retrieves the latest POI for the
	 * PointInside environment.
	 * 
	 * @return {@link PICall} with the
	 *         response of retrieving the POI from Cloud.
	 */
	public PICall<List<PIPointOfInterest>> build(Context context) {
		// The ids are checked in order venue, zone, poi, so the first missing one named in the
		// exception is the one reported.
		super.buildQueryParams(context);
		if (venueId == null) {
			throw new IllegalStateException("Must set the venueId before " +
					"calling build().");
		}
		if (zoneId == null) {
			throw new IllegalStateException("Must set the zoneId before " +
					"calling build().");
		}
		if (poiId == null) {
			throw new IllegalStateException("Must set the poiId before " +
					"calling build().");
		}
		
		// The result is a list even though a single POI id is asked for.
		return new PICall<>(getRESTAPI().getPOI(API_VERSION, venueId, zoneId, poiId,
				getQueryParams()));
	}

	/**
	 * Flag to identify which POI to get
	 * 
	 * @param poiId
	 *            the poiId to set
	 */
	public GetPOIBuilder poiId(String poiId) {
		// There is no check for an empty string; only null is rejected in build().
		this.poiId = poiId;
		return this;
	}

	/**
	 * Flag to identify which venue to query for information.
	 * 
	 * @param venueId
	 *            The venueId
	 */
	public GetPOIBuilder venueId(String venueId) {
		this.venueId = venueId;
		return this;
	}

	/**
	 * Flag to identify the zone that holds the POI.
	 * 
	 * @param zoneId
	 *            The zoneId
	 */
	public GetPOIBuilder zoneId(String zoneId) {
		this.zoneId = zoneId;
		return this;
	}

}
