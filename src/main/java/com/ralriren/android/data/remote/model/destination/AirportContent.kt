/*
 * Gson model of the airport payload: nullable host and id strings plus a non-null list of
 * destinations.
 */
package com.ralriren.android.data.remote.model.destination

import com.google.gson.annotations.SerializedName

data class AirportContent (
    @SerializedName("host")
    val host: String?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("destinations")
    val destinations: List<AirportDestination>
)
