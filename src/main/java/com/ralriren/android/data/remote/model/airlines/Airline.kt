/*
 * Gson-mapped shape of one airline record: its code, display name and an optional logo address.
 */
package com.ralriren.android.data.remote.model.airlines

import com.google.gson.annotations.SerializedName

/**
 * The annotation maps the JSON key iATACode onto iataCode; only logoUrl is declared nullable.
 */
data class Airline(
    @SerializedName("iATACode")
    val iataCode: String,
    @SerializedName("airlineName")
    val airlineName: String,
    @SerializedName("logoUrl")
    val logoUrl: String?
)
