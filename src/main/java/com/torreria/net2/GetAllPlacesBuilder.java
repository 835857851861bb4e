package com.torreria.net2;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.torreria.PIContext;
import com.torreria.feeds.PlaceEntity;
import com.torreria.internal.repository.Resource;

import java.util.Date;
import java.util.List;

/**
 * Builder for retrieving a list of all PointInside Places for a specified
 * venue id.
 * 
 * <p>A usage example:
 * <pre class="prettyprint">
 * PIContext context = new PIContext.Builder()
 *         .setAPIKey(myApiKey)
 *         .build(MyActivity.this);
 * PICall<List<PlaceEntity>> call = PointInsideAPI.getAllPlaces(context)
 *         .venueId("venueid1")
 *         .maxResults(20)
 *         .startIndex(0)
 *         .build(context);
 * List<PlaceEntity> places = call.execute();
 * </pre></p>
 * 
 */
public class GetAllPlacesBuilder extends RequestBuilder<GetAllPlacesBuilder> {

	/**
	 * Every builder in this file set sends this same version as the path version of its REST call.
	 */
	private static final String API_VERSION = "v1.5";

	/**
	 * Required; build() throws IllegalStateException while this is still null.
	 */
	private String venueId;
	/**
	 * The remaining fields stay null until their setters run, and a null field is passed to
	 * putQueryParam like any other, so an unset option keeps its slot in the query.
	 */
	private PlaceEntity.PlaceType placeType;
	/**
	 * Held as epoch milliseconds, not as a Date, so the query value is a plain number, e.g. a Date
	 * of one second past the epoch is sent as 1000.
	 */
	private Long modifiedSince;
	private Integer maxResults;
	private Integer startIndex;

	GetAllPlacesBuilder(PointInsideRESTAPI api, PIContext requestContext) {
		super(api, requestContext);
	}

	@Override
	protected GetAllPlacesBuilder getThis() {
		return this;
	}

	/**
	 * Build {@link PICall} that retrieves places for a specified venue ID, place
	 * type, max results, and start index. Optionally, you can specify the last
	 * place modified time to limit the data set that is sent back from the
	 * server.
	 * 
	 * @return {@link PICall} object containing places matching the specified
	 *         request parameters.
	 */
	public PICall<List<PlaceEntity>> build(Context context) {
		// Base parameters are collected first and this builder's own parameters are added after
		// them, so both request paths carry the same set.
		super.buildQueryParams(context);
		// The check comes after buildQueryParams, so the base parameters are already collected
		// when a missing venue id throws.
		if (venueId == null) {
			throw new IllegalStateException("Must set the venueId before " +
					"calling build().");
		}
		putQueryParam("placeType", placeType);
		putQueryParam("modifiedSince", modifiedSince);
		putQueryParam("maxResults", maxResults);
		putQueryParam("startIndex", startIndex);
		// Wrapping the raw REST call in a PICall lets the caller choose when to run it, as with
		// execute() in the class example.
		return new PICall<>(getRESTAPI().getAllPlaces(API_VERSION, venueId, getQueryParams()));
	}

	/**
	 * Build {@link LiveData} object from a specified parameters that retrieves all places for a
	 * specified venue ID
	 *
	 * @return {@link LiveData} object  containing places matching the specified request parameters
	 */
	public LiveData<Resource<List<PlaceEntity>>> buildAsLiveData(Context context) {
		// Keep these steps in step with build(): the two methods must send the same parameters and
		// differ only in the return type.
		super.buildQueryParams(context);
		if (venueId == null) {
			throw new IllegalStateException("Must set the venueId before calling build().");
		}
		putQueryParam("placeType", placeType);
		putQueryParam("modifiedSince", modifiedSince);
		putQueryParam("maxResults", maxResults);
		putQueryParam("startIndex", startIndex);
		// The LiveData comes straight from the REST interface, with no PICall around it.
		return getRESTAPI().getAllPlacesAsLiveData(API_VERSION, venueId, getQueryParams());
	}

	/**
	 * Optionally set maximum number of results to return.
	 * 
	 * @param maxResults
	 *            The maximum number of places to return.
	 * @return {@link GetAllPlacesBuilder} object for chaining builder params.
	 */
	public GetAllPlacesBuilder maxResults(int maxResults) {
		this.maxResults = maxResults;
		return this;
	}

	/**
	 * Optionally set the last modified time so that only places changed since
	 * then are requested. Ignored when null.
	 * 
	 * @param modifiedSince
	 *            The last modified date of places to return.
	 * @return {@link GetAllPlacesBuilder} object for chaining builder params.
	 */
	public GetAllPlacesBuilder modifiedSince(Date modifiedSince) {
		// A null Date leaves any earlier value in place instead of clearing it, so once set,
		// modifiedSince cannot be removed from this builder.
		if (modifiedSince != null) {
			this.modifiedSince = modifiedSince.getTime();
		}
		return this;
	}

	/**
	 * Optionally set the {@link PlaceEntity.PlaceType} to return
	 */
	public GetAllPlacesBuilder placeType(PlaceEntity.PlaceType placeType) {
		this.placeType = placeType;
		return this;
	}

	/**
	 * Optionally set the index of the first place that would be included in the
	 * result set for a paged result action.
	 * 
	 * @param startIndex
	 *            The start index of places to return.
	 * @return {@link GetAllPlacesBuilder} object for chaining builder params.
	 */
	public GetAllPlacesBuilder startIndex(int startIndex) {
		this.startIndex = startIndex;
		return this;
	}

	/**
	 * Set PointInside venue id for which to retrieve {@link PlaceEntity}
	 * information.
	 */
	public GetAllPlacesBuilder venueId(String venueId) {
		this.venueId = venueId;
		return this;
	}

}
