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
 * using the PointInside API for a specified zone. Scope is limited to all
 * points of interest of specified type.
 * 
 * <p>A usage example:
 * <pre class="prettyprint">
 * PIContext context = new PIContext.Builder()
 *         .setAPIKey(myApiKey)
 *         .build(MyActivity.this);
 * PICall<List<PIPointOfInterest>> call = PointInsideAPI.getPOIsInZone(context)
 *         .venueId(venueId)
 *         .zoneId(zoneId)
 *         .build(context);
 * List<PIPointOfInterest> pois = call.execute();
 * </pre></p>
 * 
 */
public class GetPOIsInZoneBuilder extends RequestBuilder<GetPOIsInZoneBuilder> {

	/**
	 * Same path version as the other builders.
	 */
	private static final String API_VERSION = "v1.5";

	/**
	 * Both ids are required and are sent in the path.
	 */
	private String venueId;
	private String zoneId;
	private String type;
	private String status;
	/**
	 * Kept as a Date and formatted only in build().
	 */
	private Date modifiedDate;
	private String department;
	private String groupBy;

	GetPOIsInZoneBuilder(PointInsideRESTAPI api, PIContext requestContext) {
		super(api, requestContext);
	}

	@Override
	protected GetPOIsInZoneBuilder getThis() {
		return this;
	}

	/**
	 * Build a {@link PICall} that retrieves the latest POIs of a zone for the
	 * PointInside environment.
	 * 
	 * <p>Both venueId and zoneId are required.</p>
	 * 
	 * @return {@link PICall} with the response of retrieving the POIs.
	 */
	public PICall<List<PIPointOfInterest>> build(Context context) {
		// The venue id is checked before the zone id, so a builder missing both reports venueId.
		super.buildQueryParams(context);
		if (venueId == null) {
			throw new IllegalStateException("Must set the venueId before " +
					"calling build().");
		}
		if (zoneId == null) {
			throw new IllegalStateException("Must set the zoneId before " +
					"calling build().");
		}
		putQueryParam("type", type);
		putQueryParam("status", status);
		// Left out when unset; otherwise sent as text in StringUtils.DATE_FORMAT.
		if (modifiedDate != null) {
			// Same formatting as the venue builder: a new formatter per call, US locale, and the
			// device time zone.
			DateFormat df = new SimpleDateFormat(StringUtils.DATE_FORMAT, Locale.US);
			String dateString = df.format(modifiedDate);
			putQueryParam("modifiedDate", dateString);
		}
		putQueryParam("department", department);
		putQueryParam("groupBy", groupBy);
		
		// Uses the same endpoint as the nearby builder; only the query differs.
		return new PICall<>(getRESTAPI().getPOIsInZone(API_VERSION, venueId, zoneId,
				getQueryParams()));
	}

	/**
	 * A comma-delimited list of department names used to seek only POIs from a
	 * specific POI department.
	 * 
	 * @param department
	 *            The departments to set
     * @return POI builder departments
	 */
	public GetPOIsInZoneBuilder department(String department) {
		this.department = department;
		return this;
	}

	/**
	 * Allows different grouping of the POI result for different results.
	 * 
	 * @param groupBy
	 *            The group results
     * @return POI builder group
	 */
	public GetPOIsInZoneBuilder groupBy(String groupBy) {
		this.groupBy = groupBy;
		return this;
	}

	/**
	 * Set modified date for return results, sent formatted with
	 * {@link StringUtils#DATE_FORMAT}.
	 * 
	 * @param modifiedDate
	 *            The modifiedDate.
     * @return POI builder modified date
	 */
	public GetPOIsInZoneBuilder modifiedDate(Date modifiedDate) {
		this.modifiedDate = modifiedDate;
		return this;
	}

	/**
	 * Flag to identify which status to seek for based on updated status type.
	 * 
	 * @param status
	 *            The status type
     * @return POI builder status
     *
	 */
	public GetPOIsInZoneBuilder status(String status) {
		this.status = status;
		return this;
	}

	/**
	 * Flag to identify specific POI types to query for.
	 * 
	 * @param type
	 *            The types of POI to query
	 */
	public GetPOIsInZoneBuilder type(String type) {
		this.type = type;
		return this;
	}

	/**
	 * Flag to identify which venue to query for information.
	 * 
	 * @param venueId
	 *            The venueId
	 */
	public GetPOIsInZoneBuilder venueId(String venueId) {
		this.venueId = venueId;
		return this;
	}

	/**
	 * Flag to identify specific POIs for a specific zone to query for.
	 * 
	 * @param zoneId
	 *            The zoneId
	 */
	public GetPOIsInZoneBuilder zoneId(String zoneId) {
		this.zoneId = zoneId;
		return this;
	}

}
