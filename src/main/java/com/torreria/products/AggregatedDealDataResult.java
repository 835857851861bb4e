package com.torreria.products;

import com.google.gson.annotations.SerializedName;
import com.torreria.json.JSONResponse;

/**
 * The response object is its own payload, so getData() returns this same instance.
 */
public class AggregatedDealDataResult extends JSONResponse {
    /** The total number of deals aggregated based on the query. */
    public int totalResults;

    /** The matching {@link DealSearchResult}. */
    @SerializedName("deal")
    public DealSearchResult deals;

    @Override
    public AggregatedDealDataResult getData() {
        return this;
    }
}
