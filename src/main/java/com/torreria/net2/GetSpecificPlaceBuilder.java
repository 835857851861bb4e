package com.torreria.net2;

import android.content.Context;

import com.torreria.PIContext;
import com.torreria.feeds.PlaceEntity;

import java.util.Date;
import java.util.List;

/**
 * Builder for retrieving a specific PointInside Place of a specified
 * venue id.
 * 
 * <p>A usage example:
 * <pre class="prettyprint">
 * PIContext context = new PIContext.Builder()
 *         .setAPIKey(myApiKey)
 *         .build(MyActivity.this);
 * PICall<List<PlaceEntity>> call = PointInsideAPI.getSpecificPlace(context)
 *         .venueId("venueid1")
 *         .placeId("placeId1")
 *         .build(context);
 * List<PlaceEntity> places = call.execute();
 * </pre></p>
 * 
 */
public class GetSpecificPlaceBuilder extends RequestBuilder<GetSpecificPlaceBuilder> {

	/**
	 * Same path version as the other builders.
	 */
	private static final String API_VERSION = "v1.5";

	/**
	 * Both ids are required and are sent in the path.
	 */
	private String venueId;
	private String placeId;
	/**
	 * Epoch milliseconds taken from the Date given to the setter.
	 */
	private Long modifiedSince;

	GetSpecificPlaceBuilder(PointInsideRESTAPI api, PIContext requestContext) {
		super(api, requestContext);
	}

	@Override
	protected GetSpecificPlaceBuilder getThis() {
		return this;
	}

	/**
	 * Build a {@link PICall} that retrieves the place with the set place ID
	 * in the set venue.
	 */
	public PICall<List<PlaceEntity>> build(Context context) {
		// Base parameters first; venue is checked before place, so a missing venue is reported
		// first.
		super.buildQueryParams(context);
		if (venueId == null) {
			throw new IllegalStateException("Must set the venueId before " +
					"calling build().");
		}
		if (placeId == null) {
			throw new IllegalStateException("Must set the placeId before " +
					"calling build().");
		}
		putQueryParam("modifiedSince", modifiedSince);
		// Returns a list even though a single place id is asked for.
		return new PICall<>(getRESTAPI().getSpecificPlace(API_VERSION,
				venueId, placeId, getQueryParams()));
	}

	/**
	 * Optionally set the last modified time of the place. Ignored when null.
	 */
	public GetSpecificPlaceBuilder modifiedSince(Date modifiedSince) {
		// A null Date keeps the earlier value rather than clearing it.
		if (modifiedSince != null) {
			this.modifiedSince = modifiedSince.getTime();
		}
		return this;
	}

	public GetSpecificPlaceBuilder placeId(String placeId) {
		this.placeId = placeId;
		return this;
	}

	public GetSpecificPlaceBuilder venueId(String venueId) {
		this.venueId = venueId;
		return this;
	}

}
