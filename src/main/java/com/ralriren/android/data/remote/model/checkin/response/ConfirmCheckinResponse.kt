/*
 * Models the reply to a confirm-check-in call as the BaseCheckInResponse fields plus a nested
 * object holding gate, timing and boarding-pass data.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class ConfirmCheckinResponse : BaseCheckInResponse() {

    @JvmField
    @SerializedName("confirmCheckinResponse")
    var confirmCheckinResponse: InternalConfirmCheckinResponse? = null

    /**
     * All its values are strings, including the times and flag-like ones such as
     * showStandbyPosition and partialBPIssued, so callers must compare or parse the text
     * themselves.
     */
    class InternalConfirmCheckinResponse {
        @SerializedName("gate")
        var gate: String? = null

        @SerializedName("boardingTime")
        var boardingTime: String? = null

        @SerializedName("departureTime")
        var departureTime: String? = null

        @SerializedName("showStandbyPosition")
        var showStandbyPosition: String? = null

        @SerializedName("partialBPIssued")
        var partialBPIssued: String? = null

        @SerializedName("wayfinding")
        var wayfinding: String? = null

        @SerializedName("prioritySecurityScreening")
        var prioritySecurityScreening: String? = null

        /**
         * Only this field is a public Java field; Java code reads the others through getters and
         * setters.
         */
        @JvmField
        @SerializedName("boardingPasses")
        var boardingPasses: List<BoardingPassResponse>? = null
    }
}
