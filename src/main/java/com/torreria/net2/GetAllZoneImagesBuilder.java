package com.torreria.net2;

import android.content.Context;

import com.torreria.PIContext;
import com.torreria.feeds.ZoneImageEntity;

import java.util.Date;
import java.util.List;

/**
 * Builder for retrieving a list of all PointInside {@link ZoneImageEntity} objects
 * for a specified venue.
 * 
 * <p>A usage example:
 * <pre class="prettyprint">
 * PIContext context = new PIContext.Builder()
 *         .setAPIKey(myApiKey)
 *         .build(MyActivity.this);
 * PICall<List<ZoneImageEntity>> call = PointInsideAPI.getAllZoneImages(context)
 *         .venueId("venueId")
 *         .maxResults(20)
 *         .startIndex(0)
 *         .build(context);
 * List<ZoneImageEntity> images = call.execute();
 * </pre></p>
 * 
 */
public class GetAllZoneImagesBuilder extends RequestBuilder<GetAllZoneImagesBuilder> {

	/**
	 * Same path version as the other list builders.
	 */
	private static final String API_VERSION = "v1.5";

	/**
	 * Required; build() throws IllegalStateException while this is null.
	 */
	private String venueId;
	/**
	 * Epoch milliseconds taken from the Date given to the setter.
	 */
	private Long modifiedSince;
	private Integer maxResults;
	private Integer startIndex;

	GetAllZoneImagesBuilder(PointInsideRESTAPI api, PIContext requestContext) {
		super(api, requestContext);
	}

	@Override
	protected GetAllZoneImagesBuilder getThis() {
		return this;
	}

	/**
	 * Build {@link PICall} that retrieves {@link ZoneImageEntity} objects for a
	 * specified venue ID, max results, and start index. Optionally, you can
	 * specify the last modified time to limit the data set that is sent back
	 * from the server.
	 * 
	 * @return {@link PICall} object containing images matching the specified
	 *         request parameters.
	 */
	public PICall<List<ZoneImageEntity>> build(Context context) {
		// Base parameters first, then the zone-image specific ones.
		super.buildQueryParams(context);
		if (venueId == null) {
			throw new IllegalStateException("Must set the venueId before " +
					"calling build().");
		}
		// The image type is fixed; this builder has no setter for it, so every request asks for
		// DEFAULT5.
		putQueryParam("imageType", ZoneImageEntity.ImageType.DEFAULT5);
		putQueryParam("modifiedSince", modifiedSince);
		putQueryParam("maxResults", maxResults);
		putQueryParam("startIndex", startIndex);
		// The venue id goes into the path and the rest into the query.
		return new PICall<>(getRESTAPI().getAllZoneImages(API_VERSION, venueId,
				getQueryParams()));
	}

	/**
	 * Optionally set maximum number of results to return.
	 * 
	 * @param maxResults
	 *            The maximum number of images to return.
	 * @return {@link GetAllZoneImagesBuilder} object for chaining builder params.
	 */
	public GetAllZoneImagesBuilder maxResults(int maxResults) {
		this.maxResults = maxResults;
		return this;
	}

	/**
	 * An optional Date object used to only include records in the result set
	 * that have changed since the date. Ignored when null.
	 * 
	 * @param modifiedSince
	 *            The last modified date of images to return.
	 * @return {@link GetAllZoneImagesBuilder} object for chaining builder params.
	 */
	public GetAllZoneImagesBuilder modifiedSince(Date modifiedSince) {
		// A null Date keeps the earlier value rather than clearing it.
		if (modifiedSince != null) {
			this.modifiedSince = modifiedSince.getTime();
		}
		return this;
	}

	/**
	 * Optionally set the index of the first image that would be included in the
	 * result set for a paged result action.
	 * 
	 * @param startIndex
	 *            The start index of images to return.
	 * @return {@link GetAllZoneImagesBuilder} object for chaining builder params.
	 */
	public GetAllZoneImagesBuilder startIndex(int startIndex) {
		this.startIndex = startIndex;
		return this;
	}

	/**
	 * Set PointInside venue id for which to retrieve {@link ZoneImageEntity}
	 * information.
	 */
	public GetAllZoneImagesBuilder venueId(String venueId) {
		this.venueId = venueId;
		return this;
	}

}
