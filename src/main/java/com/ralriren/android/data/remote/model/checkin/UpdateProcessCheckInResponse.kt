/*
 * Gson model whose single field reads the JSON "itinerary" object.
 */
package com.ralriren.android.data.remote.model.checkin

import com.google.gson.annotations.SerializedName
import com.ralriren.android.data.remote.model.checkin.response.CheckInOptionsResponse
import kotlin.jvm.JvmField

data class UpdateProcessCheckInResponse(
        @SerializedName("itinerary") @JvmField var itineraryResponse: CheckInOptionsResponse? = null
)
