package com.torreria.net2;

import android.content.Context;

import androidx.lifecycle.LiveData;

import com.torreria.PIContext;
import com.torreria.feeds.VenueEntity;
import com.torreria.internal.repository.Resource;

import java.util.Date;
import java.util.List;

/**
 * Builder class for {@link PointInsideRESTAPI#getVenuesByLatLng}.
 */
public class GetVenuesByLatLngBuilder extends RequestBuilder<GetVenuesByLatLngBuilder> {

    private static final String API_VERSION = "v1.5";

    /**
     * Boxed types so that "not set" (null) can be told apart from a real zero or false.
     */
    private Double requestLat;

    private Double requestLng;

    private Integer radius;

    private Boolean isActive;

    private Long modifiedSince;

    private Integer maxResults;

    private Integer startIndex;

    GetVenuesByLatLngBuilder(PointInsideRESTAPI restAPI, PIContext context) {
        super(restAPI, context);
    }

    @Override
    protected GetVenuesByLatLngBuilder getThis() {
        return this;
    }

    /**
     * Builds a blocking call to load the location information for a
     * latitude/longitude combination.  No network calls will be made until the call
     * is executed.  The call should not be executed on the main thread.
     *
     * @param context Android context.
     * @return A PICall object wrapping the API call.
     */
    public PICall<List<VenueEntity>> build(Context context) {
        // Base parameters go in first; unlike buildLiveData, this path rejects a missing latitude
        // or longitude.
        super.buildQueryParams(context);

        if (requestLat == null) {
            throw new IllegalStateException("Must set the requestLat before calling build().");
        }
        if (requestLng == null) {
            throw new IllegalStateException("Must set the requestLng before calling build().");
        }

        // Optional values that were never set stay null and are assumed to be dropped by
        // putQueryParam.
        putQueryParam("requestLat", requestLat);
        putQueryParam("requestLng", requestLng);
        putQueryParam("radius", radius);
        putQueryParam("isActive", isActive);
        putQueryParam("modifiedSince", modifiedSince);
        putQueryParam("maxResults", maxResults);
        putQueryParam("startIndex", startIndex);

        return new PICall<>(getRESTAPI().getVenuesByLatLng(API_VERSION, getQueryParams()));
    }

    /**
     * Builds a non-blocking call to load the location information for a
     * latitude/longitude combination.
     *
     * @param context Android context.
     * @return A {@link LiveData} object which tracks the status of and provides the result
     * of the request.
     */
    public LiveData<Resource<List<VenueEntity>>> buildLiveData(Context context) {
        // No check for requestLat or requestLng here, so this path can issue a request without
        // coordinates.
        super.buildQueryParams(context);

        putQueryParam("requestLat", requestLat);
        putQueryParam("requestLng", requestLng);
        putQueryParam("radius", radius);
        putQueryParam("isActive", isActive);
        putQueryParam("modifiedSince", modifiedSince);
        putQueryParam("maxResults", maxResults);
        putQueryParam("startIndex", startIndex);

        // Returns LiveData directly instead of a PICall, so the caller observes status and result
        // rather than executing.
        return getRESTAPI().getVenuesByLatLngLiveData(API_VERSION, getQueryParams());
    }

    /**
     * Sets the "isActive" query parameter.
     *
     * @param active an instance of type boolean.
     * @return this builder to allow method chaining.
     */
    @SuppressWarnings("unused")
    public GetVenuesByLatLngBuilder isActive(boolean active) {
        this.isActive = active;
        return this;
    }

    /**
     * The maximum number of results to return.
     *
     * @param maxResults an instance of type int.
     * @return this builder to allow method chaining.
     */
    @SuppressWarnings("unused")
    public GetVenuesByLatLngBuilder maxResults(int maxResults) {
        this.maxResults = maxResults;
        return this;
    }

    /**
     * Sets the "modifiedSince" query parameter; a null date leaves it unchanged.
     *
     * @param date an instance of type {@link Date}.
     * @return this builder to allow method chaining.
     */
    @SuppressWarnings("unused")
    public GetVenuesByLatLngBuilder modifiedSince(Date date) {
        if (date != null) {
            // Epoch milliseconds; 1970-01-01T00:00:05Z becomes 5000. A null date keeps any earlier
            // value.
            this.modifiedSince = date.getTime();
        }
        return this;
    }

    /**
     * The radius of the circle defining the geofenced area for which features are to be
     * retrieved.
     *
     * @param radius an instance of type int.
     * @return this builder to allow method chaining.
     */
    @SuppressWarnings("unused")
    public GetVenuesByLatLngBuilder radius(int radius) {
        this.radius = radius;
        return this;
    }

    /**
     * Latitude of the point around which to perform the geofenced search.
     * {@link #build(Context)} requires both 'requestLat' and 'requestLng' to be set.
     *
     * @param lat an instance of type double.
     * @return this builder to allow method chaining.
     */
    @SuppressWarnings("unused")
    public GetVenuesByLatLngBuilder requestLat(double lat) {
        // build() throws IllegalStateException unless this and requestLng are both set.
        this.requestLat = lat;
        return this;
    }

    /**
     * Longitude of the point around which to perform the geofenced search.
     * {@link #build(Context)} requires both 'requestLat' and 'requestLng' to be set.
     *
     * @param lng an instance of type double.
     * @return this builder to allow method chaining.
     */
    @SuppressWarnings("unused")
    public GetVenuesByLatLngBuilder requestLng(double lng) {
        this.requestLng = lng;
        return this;
    }

    /**
     * Offset for the starting index to use when returning features.
     *
     * @param startIndex an instance of type int.
     * @return this builder to allow method chaining.
     */
    @SuppressWarnings("unused")
    public GetVenuesByLatLngBuilder startIndex(int startIndex) {
        this.startIndex = startIndex;
        return this;
    }
}
