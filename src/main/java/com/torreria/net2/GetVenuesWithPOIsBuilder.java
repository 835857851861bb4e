package com.torreria.net2;

import android.content.Context;

import com.torreria.PIContext;
import com.torreria.feeds.VenueEntity;

import java.util.List;

/**
 * Builder class for {@link PointInsideRESTAPI#getVenuesWithPOIs}.
 */
public class GetVenuesWithPOIsBuilder extends RequestBuilder<GetVenuesWithPOIsBuilder> {

    private static final String API_VERSION = "v1.5";

    private String type;

    private String status;

    /**
     * Boxed so an unset limit stays null and is left out instead of being sent as 0.
     */
    private Integer maxResults;

    private Integer startIndex;

    GetVenuesWithPOIsBuilder(PointInsideRESTAPI restAPI, PIContext piContext) {
        super(restAPI, piContext);
    }

    /**
     * Builds a blocking call to load location information with POIs.
     * No network calls will be made until the call
     * is executed.  The call should not be executed on the main thread.
     *
     * @param context Android context.
     * @return A PICall object.
     */
    public PICall<List<VenueEntity>> build(Context context) {
        // Every parameter here is optional; unset ones stay null and are assumed to be omitted
        // from the query.
        super.buildQueryParams(context);
        putQueryParam("type", type);
        putQueryParam("status", status);
        putQueryParam("maxResults", maxResults);
        putQueryParam("startIndex", startIndex);
        // The call is only wrapped; it runs when the returned PICall is executed.
        return new PICall<>(getRESTAPI().getVenuesWithPOIs(API_VERSION, getQueryParams()));
    }

    @Override
    protected GetVenuesWithPOIsBuilder getThis() {
        return this;
    }

    /**
     * Sets the max results.
     *
     * @param maxResults an instance of type int.
     * @return this builder to allow method chaining.
     */
    @SuppressWarnings("unused")
    public GetVenuesWithPOIsBuilder maxResults(int maxResults) {
        this.maxResults = maxResults;
        return this;
    }

    /**
     * Sets the starting index.
     *
     * @param startIndex an instance of type int.
     * @return this builder to allow method chaining.
     */
    @SuppressWarnings("unused")
    public GetVenuesWithPOIsBuilder startIndex(int startIndex) {
        this.startIndex = startIndex;
        return this;
    }

    /**
     * Sets the venue status.
     *
     * @param status an instance of type {@link String}.
     * @return this builder to allow method chaining.
     */
    @SuppressWarnings("unused")
    public GetVenuesWithPOIsBuilder status(String status) {
        this.status = status;
        return this;
    }

    /**
     * Sets the venue type.
     *
     * @param type an instance of type {@link String}.
     * @return this builder to allow method chaining.
     */
    @SuppressWarnings("unused")
    public GetVenuesWithPOIsBuilder type(String type) {
        this.type = type;
        return this;
    }
}
