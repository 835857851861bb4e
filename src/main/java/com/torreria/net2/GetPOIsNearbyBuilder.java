package com.torreria.net2;

import android.content.Context;

import com.torreria.PIContext;
import com.torreria.location.poi.PIPointOfInterest;

import java.util.List;

/**
 * Builder for retrieving existing points of interest from the cloud using the
 * PointInside API, based upon a combination of filters.
 * 
 * <p>A usage example:
 * <pre class="prettyprint">
 * PIContext context = new PIContext.Builder()
 *         .setAPIKey(myApiKey)
 *         .build(MyActivity.this);
 * PICall<List<PIPointOfInterest>> call = PointInsideAPI.getPOIsNearby(context)
 *         .venueId(venueId)
 *         .zoneId(zoneId)
 *         .requestLat(lat)
 *         .requestLng(lng)
 *         .maxResults(10)
 *         .build(context);
 * List<PIPointOfInterest> pois = call.execute();
 * </pre></p>
 * 
 */
public class GetPOIsNearbyBuilder extends RequestBuilder<GetPOIsNearbyBuilder> {

	/**
	 * Same path version as the other builders.
	 */
	private static final String API_VERSION = "v1.5";

	private String venueId;
	private String zoneId;
	/**
	 * Boxed so that null can mark a coordinate as unset; build() rejects null.
	 */
	private Double requestLat;
	private Double requestLng;
	private String type;
	private String status;
	/**
	 * Optional paging; a null value is still passed to putQueryParam.
	 */
	private Integer startIndex;
	private Integer maxResults;

	GetPOIsNearbyBuilder(PointInsideRESTAPI api, PIContext requestContext) {
		super(api, requestContext);
	}

	@Override
	protected GetPOIsNearbyBuilder getThis() {
		return this;
	}

	/**
	 * Build a {@link PICall} that retrieves the POIs for the PointInside
	 * environment.
	 * 
	 * @return {@link PICall} with the response of retrieving the POIs.
	 */
	public PICall<List<PIPointOfInterest>> build(Context context) {
		// The checks run in order venue, zone, latitude, longitude, and the first one missing is
		// the one reported.
		super.buildQueryParams(context);
		if (venueId == null) {
			throw new IllegalStateException("Must set the venueId before " +
					"calling build().");
		}
		if (zoneId == null) {
			throw new IllegalStateException("Must set the zoneId before " +
					"calling build().");
		}

		// A latitude of 0.0 counts as set, since only null is rejected.
		if (requestLat == null) {
			throw new IllegalStateException("Must set requestLat before " +
					"calling build().");
		}

		if (requestLng == null) {
			throw new IllegalStateException("Must set requestLng before " +
					"calling build().");
		}
		// The coordinates go into the query as Double values alongside the filters.
		putQueryParam("requestLat", requestLat);
		putQueryParam("requestLng", requestLng);
		putQueryParam("type", type);
		putQueryParam("status", status);
		putQueryParam("maxResults", maxResults);
		putQueryParam("startIndex", startIndex);
		// Calls the in-zone endpoint; proximity comes only from the coordinate and paging
		// parameters in the query.
		return new PICall<>(getRESTAPI().getPOIsInZone(API_VERSION, venueId, zoneId,
				getQueryParams()));
	}

	/**
	 * Maximum number of POIs returned for each search.
	 *
	 * @param maxResults
	 *            The maximum size of POI returned.
     * @return POI builder max results
	 */
	public GetPOIsNearbyBuilder maxResults(int maxResults) {
		this.maxResults = maxResults;
		return this;
	}

	/**
	 * Reference latitude for the returned POIs.
	 * 
	 * @param requestLat
	 *            The location latitude.
     * @return POI builder request latitude
	 */
	public GetPOIsNearbyBuilder requestLat(double requestLat) {
		// Boxed on assignment, so after this call the required-field check passes.
		this.requestLat = requestLat;
		return this;
	}

	/**
	 * Reference Longitude for the returned POIs.
	 * 
	 * @param requestLng
	 *            The location Longitude.
     * @return POI builder request longitude
	 */
	public GetPOIsNearbyBuilder requestLng(double requestLng) {
		this.requestLng = requestLng;
		return this;
	}

	/**
	 * Number of items the API should skip before returning results.
	 * 
	 * @param startIndex
	 *            The start index of records to return.
     * @return POI builder start index
	 */
	public GetPOIsNearbyBuilder startIndex(int startIndex) {
		this.startIndex = startIndex;
		return this;
	}
	/**
	 * Flag to identify which status to seek for based on updated status type.
	 * 
	 * @param status
	 *            The status type
	 */
	public GetPOIsNearbyBuilder status(String status) {
		this.status = status;
		return this;
	}

	/**
	 * Flag to identify specific POI types to query for.
	 * 
	 * @param type
	 *            The types of POI to query
	 */
	public GetPOIsNearbyBuilder type(String type) {
		this.type = type;
		return this;
	}

	/**
	 * Flag to identify which venue to query for information.
	 *
	 * @param venueId
	 *            The venueId
	 */
	public GetPOIsNearbyBuilder venueId(String venueId) {
		this.venueId = venueId;
		return this;
	}

	/**
	 * Flag to identify specific POIs for a specific zone to query for.
	 * 
	 * @param zoneId
	 *            The zoneId
	 */
	public GetPOIsNearbyBuilder zoneId(String zoneId) {
		this.zoneId = zoneId;
		return this;
	}
}
