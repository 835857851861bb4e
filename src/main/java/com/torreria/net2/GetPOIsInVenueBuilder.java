package com.torreria.net2;

import android.content.Context;

import com.torreria.PIContext;
import com.torreria.internal.utils.StringUtils;
import com.torreria.location.poi.PIPointOfInterest;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Builder for retrieving existing indoor points of interest from the cloud
 * using the PointInside API for a specified venue. Scope is limited to all
 * points of interest of specified type.
 * 
 * <p>A usage example:
 * <pre class="prettyprint">
 * PIContext context = new PIContext.Builder()
 *         .setAPIKey(myApiKey)
 *         .build(MyActivity.this);
 * PICall<List<PIPointOfInterest>> call = PointInsideAPI.getPOIsInVenue(context)
 *         .venueId(venueId)
 *         .build(context);
 * List<PIPointOfInterest> pois = call.execute();
 * </pre></p>
 * 
 */
public class GetPOIsInVenueBuilder extends RequestBuilder<GetPOIsInVenueBuilder> {

	/**
	 * Same path version as the other builders.
	 */
	private static final String API_VERSION = "v1.5";

	private String venueId;
	/**
	 * Optional string filters; a null value is still passed to putQueryParam.
	 */
	private String type;
	private String status;
	/**
	 * Kept as a Date and formatted only in build().
	 */
	private Date modifiedDate;
	private String department;
	private String groupBy;

	GetPOIsInVenueBuilder(PointInsideRESTAPI api, PIContext requestContext) {
		super(api, requestContext);
	}

	@Override
	protected GetPOIsInVenueBuilder getThis() {
		return this;
	}

	/**
	 * Build a {@link PICall} that retrieves the latest POIs of a venue for the
	 * PointInside environment.
	 * 
	 * @return {@link PICall} with the response of retrieving the POIs.
	 */
	public PICall<List<PIPointOfInterest>> build(Context context) {
		// Base parameters first, then the required venue id is checked.
		super.buildQueryParams(context);
		if (venueId == null) {
			throw new IllegalStateException("Must set the venueId before " +
					"calling build().");
		}
		putQueryParam("type", type);
		putQueryParam("status", status);
		// The date goes out as text in StringUtils.DATE_FORMAT, not as milliseconds, and is left
		// out entirely when unset.
		if (modifiedDate != null) {
			// A new formatter is made on every build because SimpleDateFormat instances are not
			// thread-safe. Locale.US keeps any names and digits independent of the device locale.
			// No time zone is set, so the device zone applies.
			DateFormat df = new SimpleDateFormat(StringUtils.DATE_FORMAT, Locale.US);
			String dateString = df.format(modifiedDate);
			putQueryParam("modifiedDate", dateString);
		}
		putQueryParam("department", department);
		putQueryParam("groupBy", groupBy);
		
		// The venue id goes into the path; every filter goes into the query.
		return new PICall<>(getRESTAPI().getPOIsInVenue(API_VERSION, venueId,
				getQueryParams()));
	}

	/**
	 * A comma-delimited list of department names used to seek only POIs from a
	 * specific POI department.
	 * 
	 * @param department
	 *            The departments to set
	 */
	public GetPOIsInVenueBuilder department(String department) {
		// Passed through unchanged, so any commas inside the string reach the server as given.
		this.department = department;
		return this;
	}

	/**
	 * Allows different grouping of the POI result for different results.
	 * 
	 * @param groupBy
	 *            The group results
	 */
	public GetPOIsInVenueBuilder groupBy(String groupBy) {
		this.groupBy = groupBy;
		return this;
	}

	/**
	 * Set modified date for return results, sent formatted with
	 * {@link StringUtils#DATE_FORMAT}.
	 * 
	 * @param modifiedDate
	 *            The modifiedDate.
	 */
	public GetPOIsInVenueBuilder modifiedDate(Date modifiedDate) {
		this.modifiedDate = modifiedDate;
		return this;
	}

	/**
	 * Flag to identify which status to seek for based on updated status type.
	 * 
	 * @param status
	 *            The status type
	 */
	public GetPOIsInVenueBuilder status(String status) {
		this.status = status;
		return this;
	}

	/**
	 * Flag to identify specific POI types to query for.
	 * 
	 * @param type
	 *            The types of POI to query
	 */
	public GetPOIsInVenueBuilder type(String type) {
		this.type = type;
		return this;
	}

	/**
	 * Flag to identify which venue to query for information.
	 * 
	 * @param venueId
	 *            The venueId
	 */
	public GetPOIsInVenueBuilder venueId(String venueId) {
		this.venueId = venueId;
		return this;
	}
}
