/*
 * Holds one route between two airport codes, with its boolean flags, as Gson reads it; a flag
 * missing from the JSON keeps Java's default of false.
 */
package com.ralriren.RalriRenAndroid.networking.model.oandd.response.routes;

import com.google.gson.annotations.SerializedName;

public class RouteResponse {

    @SerializedName("OriginAirportCode")
    public String originAirportCode;

    @SerializedName("DestinationAirportCode")
    public String destinationAirportCode;

    @SerializedName("IsActive")
    public boolean isActive;

    @SerializedName("IsCodeShare")
    public boolean isCodeShare;

    @SerializedName("IsInterline")
    public boolean isInterline;

    @SerializedName("IsRalriRen")
    public boolean isRalriRen;

    @SerializedName("IsMint")
    public boolean isMint;

    @SerializedName("IsSeasonal")
    public boolean isSeasonal;
}
