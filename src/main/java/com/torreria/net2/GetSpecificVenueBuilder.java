package com.torreria.net2;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.torreria.PIContext;
import com.torreria.feeds.VenueEntity;
import com.torreria.internal.repository.Resource;

import java.util.Date;
import java.util.List;

/**
 * Builder for retrieving a specific PointInside Venue information.
 * 
 * <p>A usage example:
 * <pre class="prettyprint">
 * PIContext context = new PIContext.Builder()
 *         .setAPIKey(myApiKey)
 *         .build(MyActivity.this);
 * PICall<List<VenueEntity>> call = PointInsideAPI.getSpecificVenue(context)
 *         .isActive(true)
 *         .venueId("venueId")
 *         .modifiedSince(new Date())
 *         .build(context);
 * List<VenueEntity> venues = call.execute();
 * </pre></p>
 * 
 */
public class GetSpecificVenueBuilder extends RequestBuilder<GetSpecificVenueBuilder> {

	/**
	 * Same path version as the other builders.
	 */
	private static final String API_VERSION = "v1.5";

	/**
	 * Required; both build methods throw IllegalStateException while this is null.
	 */
	private String venueId;
	/**
	 * null means the isActive parameter was never set; once set it is true or false.
	 */
	private Boolean isActive;
	private Long modifiedSince;

	GetSpecificVenueBuilder(PointInsideRESTAPI api, PIContext requestContext) {
		super(api, requestContext);
	}

	@Override
	protected GetSpecificVenueBuilder getThis() {
		return this;
	}

	/**
	 * Build a {@link PICall} that retrieves a PointInside venue for a
	 * specified venue ID.
	 * 
	 * @return {@link PICall} containing the PI venue.
	 */
	public PICall<List<VenueEntity>> build(Context context) {
		// Base parameters first, then the required venue id is checked.
		super.buildQueryParams(context);
		if (venueId == null) {
			throw new IllegalStateException("Must set the venueId before " +
					"calling build().");
		}
		putQueryParam("isActive", this.isActive);
		putQueryParam("modifiedSince", modifiedSince);
		// Returns a list even though a single venue id is asked for.
		return new PICall<>(getRESTAPI().getSpecificVenue(API_VERSION,
				venueId, getQueryParams()));
	}
	/**
	 * LiveData form of build(); it must send the same parameters, and keeps the same required
	 * venue id.
	 */
	public LiveData<Resource<List<VenueEntity>>> buildLiveData(Context context){
		super.buildQueryParams(context);
		if (venueId == null) {
			throw new IllegalStateException("Must set the venueId before calling build().");
		}

		putQueryParam("isActive",this.isActive);
		putQueryParam("modifiedSince", modifiedSince);
		return getRESTAPI().getSpecificVenueLiveData(API_VERSION,venueId, getQueryParams());
	}

	/**
	 * Optionally set boolean flag for whether returned venue must be active. If
	 * true, then only return isActive venue. If false, return venue whether
	 * isActive is enabled or not.
	 * 
	 * @param isActive
	 *            Whether retrieved venue must be isActive.
	 * @return {@link GetSpecificVenueBuilder} object for chaining builder params.
	 */
	public GetSpecificVenueBuilder isActive(boolean isActive) {
		this.isActive = isActive;
		return this;
	}

	/**
	 * Optionally set the last modified time so that only a venue changed since
	 * then is requested. Ignored when null.
	 * 
	 * @param modifiedSince
	 *            The last modified date of venues to return.
	 * @return {@link GetSpecificVenueBuilder} object for chaining builder params.
	 */
	public GetSpecificVenueBuilder modifiedSince(Date modifiedSince) {
		// A null Date keeps the earlier value rather than clearing it.
		if (modifiedSince != null) {
			this.modifiedSince = modifiedSince.getTime();
		}
		return this;
	}

	/**
	 * Set PointInside venue id string value to retrieve {@link VenueEntity}
	 * information.
	 */
	public GetSpecificVenueBuilder venueId(String venueId) {
		this.venueId = venueId;
		return this;
	}

}
