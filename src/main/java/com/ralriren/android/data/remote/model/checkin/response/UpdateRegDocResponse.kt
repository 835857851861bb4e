/*
 * Reg-doc update result using the same itinerary and regDocRequirements keys and types as
 * SetCheckInOptionsResponse. It does not have that class's hasRegDocRequirements helper.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class UpdateRegDocResponse : BaseCheckInResponse() {
    @SerializedName("itinerary")
    @JvmField
    var itinerary: CheckInOptionsResponse? = null

    @SerializedName("regDocRequirements")
    @JvmField
    var regDocRequirements: List<RegDocInfoRequirementResponse>? = null
}
