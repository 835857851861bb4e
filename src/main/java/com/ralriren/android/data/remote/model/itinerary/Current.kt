/*
 * Current sky and temperature; a missing temperature reads as 0, the same as a real 0°F.
 */
package com.ralriren.android.data.remote.model.itinerary

import com.google.gson.annotations.SerializedName

data class Current(
    @SerializedName("sky")
    val sky: String? = null,
    @SerializedName("temperatureFahrenheit")
    val temperatureFahrenheit: Int = 0
)
