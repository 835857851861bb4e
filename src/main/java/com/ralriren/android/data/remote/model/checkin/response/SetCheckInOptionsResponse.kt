/*
 * Gson model for the check-in options reply, carrying the itinerary and a list of reg-doc
 * requirements. Only hasRegDocRequirements adds logic, checking whether any listed requirement
 * still reports incomplete data.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

data class SetCheckInOptionsResponse(@SerializedName("regDocRequirements")
                                     @JvmField
                                     var regDocRequirements: List<RegDocInfoRequirementResponse>? = null,
                                     @SerializedName("itinerary")
                                     @JvmField
                                     var itinerary: CheckInOptionsResponse? = null) {

    /**
     * Returns true when at least one requirement has a non-null regDocInfo whose
     * isCompleteWithDateOfReturnCheck() is false. A null or empty list gives false, because the
     * fold starts from false. Entries with a null regDocInfo count as satisfied.
     */
    fun hasRegDocRequirements(): Boolean {

        return regDocRequirements?.let {
            // The infix or does not short-circuit and fold visits every entry, so the completeness
            // check runs on all entries even after a true.
            it.fold(false) { result, regDocInfo ->
                result or (regDocInfo.regDocInfo?.let { !it.isCompleteWithDateOfReturnCheck() } ?: false)
            }
        } ?: false
    }
}
