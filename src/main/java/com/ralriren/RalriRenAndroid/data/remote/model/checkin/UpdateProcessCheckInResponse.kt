/*
 * Holds the check-in update result: one itinerary, read by Gson from the "itinerary" field.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin

import com.google.gson.annotations.SerializedName
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.CheckInOptionsResponse

data class UpdateProcessCheckInResponse(@JvmField @SerializedName("itinerary") var itineraryResponse: CheckInOptionsResponse? = null)
