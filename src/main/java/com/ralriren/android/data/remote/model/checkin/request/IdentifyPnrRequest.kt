/*
 * Holds the lookup fields sent to find a booking, each written under the JSON key in its
 * SerializedName annotation.
 */
package com.ralriren.android.data.remote.model.checkin.request

import com.google.gson.annotations.SerializedName

/**
 * Each parameter is a nullable val without a default, so callers must pass null for any field they
 * lack.
 */
data class IdentifyPnrRequest(
        @SerializedName("departureCity")
        val departureCity: String?,

        @SerializedName("firstName")
        val firstName: String?,

        @SerializedName("lastName")
        val lastName: String?,

        @SerializedName("recordLocator")
        val recordLocator: String?,

        @SerializedName("trueBlueNumber")
        val trueBlueNumber: String?,

        @SerializedName("flightNumber")
        val flightNumber: String?,

        @SerializedName("eTicketNumber")
        val eTicketNumber: String?,

        @SerializedName("ibmBuildVersion")
        val ibmBuildVersion: String?
)
