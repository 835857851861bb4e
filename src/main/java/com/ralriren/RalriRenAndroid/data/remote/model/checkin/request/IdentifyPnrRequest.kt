/*
 * Request body of booking search fields: departure city, first and last name, record locator,
 * trueBlueNumber and flight number.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.request

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so a caller may leave any combination of them null.
 */
data class IdentifyPnrRequest(
    @SerializedName("departureCity") val departureCity: String?,
    @SerializedName("firstName") val firstName: String?,
    @SerializedName("lastName") val lastName: String?,
    @SerializedName("recordLocator") val recordLocator: String?,
    @SerializedName("trueBlueNumber") val trueBlueNumber: String?,
    @SerializedName("flightNumber") val flightNumber: String?)
