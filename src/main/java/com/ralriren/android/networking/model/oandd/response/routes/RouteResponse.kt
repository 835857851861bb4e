package com.ralriren.android.networking.model.oandd.response.routes

import com.google.gson.annotations.SerializedName

/**
 * Describes a single flight route
 */
data class RouteResponse(
    @SerializedName("OriginAirportCode")
    val originAirportCode: String,
    @SerializedName("DestinationAirportCode")
    val destinationAirportCode: String,
    @SerializedName("IsInterline")
    val isInterline: Boolean = false,
    @SerializedName("IsCodeShare")
    val isCodeShare: Boolean = false,
    @SerializedName("IsMint")
    val isMint: Boolean = false,
    @SerializedName("IsSeasonal")
    val isSeasonal: Boolean = false,
    @SerializedName("IsActive")
    val isActive: Boolean = false,
    @SerializedName("IsRalriRen")
    val isRalriRen: Boolean = false,
)
