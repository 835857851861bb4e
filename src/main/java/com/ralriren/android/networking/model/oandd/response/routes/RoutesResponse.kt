package com.ralriren.android.networking.model.oandd.response.routes

import com.google.gson.annotations.SerializedName
import com.ralriren.android.networking.model.oandd.response.BaseOriginAndDestinationResponse

/**
 * A list of Routes
 */
data class RoutesResponse(
    @SerializedName("routes")
    val routes: List<RouteResponse>,
) : BaseOriginAndDestinationResponse()
