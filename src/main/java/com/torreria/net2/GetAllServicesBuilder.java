package com.torreria.net2;

import android.content.Context;

import com.torreria.PIContext;
import com.torreria.feeds.PlaceEntity;

import java.util.Date;
import java.util.List;

/**
 * Builder for retrieving a list of all PointInside services for a specified
 * venue id.
 * 
 * <p>A usage example:
 * <pre class="prettyprint">
 * PIContext context = new PIContext.Builder()
 *         .setAPIKey(myApiKey)
 *         .build(MyActivity.this);
 * PICall<List<PlaceEntity>> call = PointInsideAPI.getAllServices(context)
 *         .venueId("venueid1")
 *         .maxResults(20)
 *         .startIndex(0)
 *         .build(context);
 * List<PlaceEntity> services = call.execute();
 * </pre></p>
 * 
 */
public class GetAllServicesBuilder extends RequestBuilder<GetAllServicesBuilder> {

	/**
	 * Same path version as the other list builders.
	 */
	private static final String API_VERSION = "v1.5";

	/**
	 * Required; build() throws IllegalStateException while this is null.
	 */
	private String venueId;
	/**
	 * Epoch milliseconds taken from the Date given to the setter, e.g. one minute past the epoch
	 * is stored as 60000.
	 */
	private Long modifiedSince;
	private Integer maxResults;
	private Integer startIndex;

	GetAllServicesBuilder(PointInsideRESTAPI api, PIContext requestContext) {
		super(api, requestContext);
	}

	@Override
	protected GetAllServicesBuilder getThis() {
		return this;
	}

	/**
	 * Build {@link PICall} that retrieves services for a specified venue ID,
	 * max results, and start index. Optionally, you can specify the last
	 * modified time to limit the data set that is sent back from the server.
	 * 
	 * @return {@link PICall} object containing services matching the specified
	 *         request parameters.
	 */
	public PICall<List<PlaceEntity>> build(Context context) {
		// Base parameters first, then this builder's own. Unlike the places builder, there is no
		// placeType parameter and no LiveData variant here.
		super.buildQueryParams(context);
		if (venueId == null) {
			throw new IllegalStateException("Must set the venueId before " +
					"calling build().");
		}
		putQueryParam("modifiedSince", modifiedSince);
		putQueryParam("maxResults", maxResults);
		putQueryParam("startIndex", startIndex);
		// The result list has the same PlaceEntity type as places; only the endpoint differs.
		return new PICall<>(getRESTAPI().getAllServices(API_VERSION, venueId, getQueryParams()));
	}

	/**
	 * Optionally set maximum number of results to return.
	 * 
	 * @param maxResults
	 *            The maximum number of services to return.
	 * @return {@link GetAllServicesBuilder} object for chaining builder params.
	 */
	public GetAllServicesBuilder maxResults(int maxResults) {
		this.maxResults = maxResults;
		return this;
	}

	/**
	 * Optionally set the last modified time so that only services changed
	 * since then are requested. Ignored when null.
	 * 
	 * @param modifiedSince
	 *            The last modified date of services to return.
	 * @return {@link GetAllServicesBuilder} object for chaining builder params.
	 */
	public GetAllServicesBuilder modifiedSince(Date modifiedSince) {
		// A null Date keeps the earlier value rather than clearing it.
		if (modifiedSince != null) {
			this.modifiedSince = modifiedSince.getTime();
		}
		return this;
	}

	/**
	 * Optionally set the index of the first service that would be included in
	 * the result set for a paged result action.
	 * 
	 * @param startIndex
	 *            The start index of services to return.
	 * @return {@link GetAllServicesBuilder} object for chaining builder params.
	 */
	public GetAllServicesBuilder startIndex(int startIndex) {
		this.startIndex = startIndex;
		return this;
	}

	/**
	 * Set PointInside venue id for which to retrieve {@link PlaceEntity}
	 * information.
	 */
	public GetAllServicesBuilder venueId(String venueId) {
		this.venueId = venueId;
		return this;
	}

}
