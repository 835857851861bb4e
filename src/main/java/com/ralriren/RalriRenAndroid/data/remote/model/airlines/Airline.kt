/*
 * Describes one airline parsed from JSON; the IATA code and name are declared non-null, while
 * logoUrl may be null.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.airlines

import com.google.gson.annotations.SerializedName

data class Airline(
        @SerializedName("iATACode")
        val iataCode: String,

        @SerializedName("airlineName")
        val airlineName: String,

        @SerializedName("logoUrl")
        val logoUrl: String?
)
