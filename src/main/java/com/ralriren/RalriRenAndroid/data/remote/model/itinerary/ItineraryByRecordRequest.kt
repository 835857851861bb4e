/*
 * Gson body with a required last name and record locator; extended is sent as false unless set.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.itinerary

import com.google.gson.annotations.SerializedName

data class ItineraryByRecordRequest(
        @SerializedName("extended") val extended: Boolean = false,
        @SerializedName("lastName") val lastName: String,
        @SerializedName("recordLocator") val recordLocator: String
)
