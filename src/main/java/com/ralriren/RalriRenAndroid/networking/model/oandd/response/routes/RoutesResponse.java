/*
 * Adds the route list, read from the lowercase "routes" key, to the status code and errors of the
 * base response.
 */
package com.ralriren.RalriRenAndroid.networking.model.oandd.response.routes;

import com.google.gson.annotations.SerializedName;
import com.ralriren.RalriRenAndroid.networking.model.oandd.response.BaseOriginAndDestinationResponse;

import java.util.List;

public class RoutesResponse extends BaseOriginAndDestinationResponse {

    @SerializedName("routes")
    public List<RouteResponse> routes;
}
