/*
 * Carries the regulatory-document requirements and the itinerary returned when check-in options
 * are set.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

data class SetCheckInOptionsResponse(
    @SerializedName("regDocRequirements")
    @JvmField
    var regDocRequirements: List<RegDocInfoRequirementResponse>? = null,

    @SerializedName("itinerary")
    @JvmField
    var itinerary: CheckInOptionsResponse? = null
) {
    /**
     * True only when some requirement has regDocInfo.isComplete exactly false; a null list, a null
     * regDocInfo or a null isComplete counts as not incomplete.
     */
    fun hasRegDocRequirements(): Boolean {
        return regDocRequirements?.map { requirement ->
            requirement.regDocInfo?.isComplete == false
        }
            .orEmpty()
            .any { regDocIncomplete ->
                regDocIncomplete
            }
    }
}
