/*
 * Gson-serialised request body for a best-fare search by route, trip type, fare type, month and
 * passenger counts.
 */
package com.ralriren.android.data.remote.model.bestfare

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a caller may leave any criterion unset; the annotations keep each
 * JSON key equal to its property name.
 */
data class BestFareRequest(
    @SerializedName("origin")
    val origin: String?,
    @SerializedName("destination")
    val destination: String?,
    @SerializedName("tripType")
    val tripType: String?,
    @SerializedName("fareType")
    val fareType: String?,
    @SerializedName("month")
    val month: String?,
    @SerializedName("adult")
    val adult: Int?,
    @SerializedName("child")
    val child: Int?,
    @SerializedName("infant")
    val infant: Int?
)
