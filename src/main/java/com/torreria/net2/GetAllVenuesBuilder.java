package com.torreria.net2;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.torreria.PIContext;
import com.torreria.feeds.VenueEntity;
import com.torreria.internal.repository.Resource;

import java.util.Date;
import java.util.List;

/**
 * Builder for retrieving a list of all PointInside {@link VenueEntity} objects
 * in the client application.
 * 
 * <p>A usage example:
 * <pre class="prettyprint">
 * PIContext context = new PIContext.Builder()
 *         .setAPIKey(myApiKey)
 *         .build(MyActivity.this);
 * PICall<List<VenueEntity>> call = PointInsideAPI.getAllVenues(context)
 *         .isActive(true)
 *         .modifiedSince(new Date())
 *         .maxResults(20)
 *         .startIndex(0)
 *         .build(context);
 * List<VenueEntity> venues = call.execute();
 * </pre></p>
 * 
 */
public class GetAllVenuesBuilder extends RequestBuilder<GetAllVenuesBuilder> {

	/**
	 * Same path version as the other list builders.
	 */
	private static final String API_VERSION = "v1.5";

	/**
	 * A boxed Boolean, so there are three states: null when isActive was never called, and true or
	 * false once it was.
	 */
	private Boolean isActive;
	/**
	 * Epoch milliseconds, e.g. one second past the epoch is stored as 1000.
	 */
	private Long modifiedSince;
	private Integer maxResults;
	private Integer startIndex;

	GetAllVenuesBuilder(PointInsideRESTAPI api, PIContext requestContext) {
		super(api, requestContext);
	}

	@Override
	protected GetAllVenuesBuilder getThis() {
		return this;
	}

	/**
	 * Build a {@link PICall} that retrieves all PointInside venues for the
	 * specified maxResults and start index. Optionally, you can specify
	 * the last venue modified time to limit the data set that is sent back
	 * from the server.
	 * 
	 * @return {@link PICall} that retrieves venues matching the
	 *         specified parameters.
	 */
	public PICall<List<VenueEntity>> build(Context context) {
		// No venue id is needed here, because this lists venues rather than items inside one, so
		// build() has no required-field check.
		super.buildQueryParams(context);
		putQueryParam("isActive", this.isActive);
		putQueryParam("modifiedSince", modifiedSince);
		putQueryParam("maxResults", maxResults);
		putQueryParam("startIndex", startIndex);
		// The call takes only the version and the query, with no path id.
		return new PICall<>(getRESTAPI().getAllVenues(API_VERSION,
				getQueryParams()));
	}
	/**
	 * Build a {@link LiveData} object from a specified set of parameters that
	 * retrieves all PointInside venues for the specified maxResults
	 * and start index.
	 *
	 * @return {@link LiveData} object containing venues matching the specified parameters
	 */
	public LiveData<Resource<List<VenueEntity>>> buildLiveData(Context context){
		// Must send exactly the parameters that build() sends; keep the two lists in step when
		// adding one.
		super.buildQueryParams(context);
		putQueryParam("isActive",this.isActive);
		putQueryParam("modifiedSince", modifiedSince);
		putQueryParam("maxResults",maxResults);
		putQueryParam("startIndex",startIndex);
		return getRESTAPI().getAllVenuesLiveData(API_VERSION,getQueryParams());
	}

	/**
	 * Optionally set boolean flag for whether returned venues must be active.
	 * If true, then only return isActive venues. If false, return all venues.
	 * 
	 * @param isActive
	 *            Whether retrieved venues must be isActive venues.
	 * @return {@link GetAllVenuesBuilder} object for chaining builder params.
	 */
	public GetAllVenuesBuilder isActive(boolean isActive) {
		// The primitive argument is boxed on assignment, so after this call the field can no
		// longer be null.
		this.isActive = isActive;
		return this;
	}

	/**
	 * Optionally set maximum number of results to return.
	 * 
	 * @param maxResults
	 *            The maximum number of venues to return.
	 * @return {@link GetAllVenuesBuilder} object for chaining builder params.
	 */
	public GetAllVenuesBuilder maxResults(int maxResults) {
		this.maxResults = maxResults;
		return this;
	}

	/**
	 * Optionally set the last modified time so that only venues changed since
	 * then are requested. Ignored when null.
	 * 
	 * @param modifiedSince
	 *            The last modified date of venues to return.
	 * @return {@link GetAllVenuesBuilder} object for chaining builder params.
	 */
	public GetAllVenuesBuilder modifiedSince(Date modifiedSince) {
		// A null Date leaves the earlier value in place.
		if (modifiedSince != null) {
			this.modifiedSince = modifiedSince.getTime();
		}
		return this;
	}

	/**
	 * Optionally set the index of the first venue that would be included in the
	 * result set for a paged result action.
	 * 
	 * @param startIndex
	 *            The start index of venues to return.
	 * @return {@link GetAllVenuesBuilder} object for chaining builder params.
	 */
	public GetAllVenuesBuilder startIndex(int startIndex) {
		this.startIndex = startIndex;
		return this;
	}

}
