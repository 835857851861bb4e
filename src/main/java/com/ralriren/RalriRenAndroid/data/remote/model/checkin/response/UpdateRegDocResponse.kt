/*
 * Gson model for a check-in update response that adds the itinerary and any registration document
 * requirements to the base response fields.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class UpdateRegDocResponse : BaseCheckInResponse() {
    @JvmField
    @SerializedName("itinerary")
    var itinerary: CheckInOptionsResponse? = null

    @JvmField
    @SerializedName("regDocRequirements")
    var regDocRequirements: List<RegDocInfoRequirementResponse>? = null
}
