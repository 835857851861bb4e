/*
 * Gson fills this airport block of the response with a host, an id and its destinations.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.destination

import com.google.gson.annotations.SerializedName

data class AirportContent(
    @SerializedName("host")
    val host: String?,

    @SerializedName("id")
    val id: String?,

    @SerializedName("destinations")
    val destinations: List<AirportDestination>
)
