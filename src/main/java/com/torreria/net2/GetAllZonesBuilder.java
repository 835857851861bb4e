package com.torreria.net2;

import android.content.Context;

import com.torreria.PIContext;
import com.torreria.feeds.ZoneEntity;

import java.util.Date;
import java.util.List;

/**
 * Builder for retrieving a list of all PointInside {@link ZoneEntity} objects
 * in a venue.
 * 
 * <p>A usage example:
 * <pre class="prettyprint">
 * PIContext context = new PIContext.Builder()
 *         .setAPIKey(myApiKey)
 *         .build(MyActivity.this);
 * PICall<List<ZoneEntity>> call = PointInsideAPI.getAllZones(context)
 *         .venueId("venueId")
 *         .modifiedSince(new Date())
 *         .maxResults(20)
 *         .startIndex(0)
 *         .build(context);
 * List<ZoneEntity> zones = call.execute();
 * </pre></p>
 * 
 */
public class GetAllZonesBuilder extends RequestBuilder<GetAllZonesBuilder> {

	/**
	 * Same path version as the other list builders.
	 */
	private static final String API_VERSION = "v1.5";

	/**
	 * Required; build() throws IllegalStateException while this is null.
	 */
	private String venueId;
	/**
	 * Epoch milliseconds, e.g. two seconds past the epoch is stored as 2000.
	 */
	private Long modifiedSince;
	private Integer maxResults;
	private Integer startIndex;

	GetAllZonesBuilder(PointInsideRESTAPI api, PIContext requestContext) {
		super(api, requestContext);
	}

	@Override
	protected GetAllZonesBuilder getThis() {
		return this;
	}

	/**
	 * Build a {@link PICall} that retrieves all PointInside zones for a
	 * specified venue ID, max results, and start index. Optionally, you
	 * can specify the last zone modified time to limit the data set that
	 * is sent back from the server.
	 * 
	 * @return {@link PICall} object containing zones matching the specified
	 *         request parameters.
	 */
	public PICall<List<ZoneEntity>> build(Context context) {
		// Base parameters first, then zone paging and the modified filter.
		super.buildQueryParams(context);
		if (venueId == null) {
			throw new IllegalStateException("Must set the venueId before " +
					"calling build().");
		}
		putQueryParam("modifiedSince", modifiedSince);
		putQueryParam("maxResults", maxResults);
		putQueryParam("startIndex", startIndex);
		// The venue id is sent as a path argument, not as a query parameter.
		return new PICall<>(getRESTAPI().getAllZones(API_VERSION, venueId,
				getQueryParams()));
	}

	/**
	 * Optionally set maximum number of results to return.
	 * 
	 * @param maxResults
	 *            The maximum number of zones to return.
	 * @return {@link GetAllZonesBuilder} object for chaining builder params.
	 */
	public GetAllZonesBuilder maxResults(int maxResults) {
		this.maxResults = maxResults;
		return this;
	}

	/**
	 * An optional Date object used to only include records in the result set
	 * that have changed since the date. Ignored when null.
	 * 
	 * @param modifiedSince
	 *            The last modified date of zones to return.
	 * @return {@link GetAllZonesBuilder} object for chaining builder params.
	 */
	public GetAllZonesBuilder modifiedSince(Date modifiedSince) {
		// A null Date keeps the earlier value rather than clearing it.
		if (modifiedSince != null) {
			this.modifiedSince = modifiedSince.getTime();
		}
		return this;
	}

	/**
	 * Optionally set the index of the first zone that would be included in the
	 * result set for a paged result action.
	 * 
	 * @param startIndex
	 *            The start index of zones to return.
	 * @return {@link GetAllZonesBuilder} object for chaining builder params.
	 */
	public GetAllZonesBuilder startIndex(int startIndex) {
		this.startIndex = startIndex;
		return this;
	}

	/**
	 * Set the PI Venue ID from which to fetch zone info.
	 */
	public GetAllZonesBuilder venueId(String venueId) {
		this.venueId = venueId;
		return this;
	}

}
