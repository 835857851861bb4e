/*
 * Sky text and an integer Fahrenheit temperature bound by Gson; a missing temperature reads as 0.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.itinerary

import com.google.gson.annotations.SerializedName

data class Current(
        @SerializedName("sky") val sky: String? = null,
        @SerializedName("temperatureFahrenheit") val temperatureFahrenheit: Int = 0
)
