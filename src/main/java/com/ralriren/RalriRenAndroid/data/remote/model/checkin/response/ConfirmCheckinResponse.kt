/*
 * Gson model of the confirm check-in result, whose payload sits in a nested object under
 * confirmCheckinResponse holding gate and timing strings and the issued boarding passes.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class ConfirmCheckinResponse : BaseCheckInResponse() {
    @SerializedName("confirmCheckinResponse")
    @JvmField
    var confirmCheckinResponse: InternalConfirmCheckinResponse? = null

    /**
     * It is declared without inner, so it holds no reference to an outer instance and Gson can
     * build it on its own.
     */
    class InternalConfirmCheckinResponse {
        @SerializedName("prioritySecurityScreening")
        var prioritySecurityScreening: String? = null

        @SerializedName("gate")
        var gate: String? = null

        @SerializedName("boardingTime")
        var boardingTime: String? = null

        @SerializedName("departureTime")
        var departureTime: String? = null

        @SerializedName("boardingPasses")
        @JvmField
        var boardingPasses: MutableList<BoardingPassResponse>? = null

        @SerializedName("wayfinding")
        var wayfinding: String? = null

        /**
         * partialBPIssued and showStandbyPosition are Strings, not Booleans, so callers must
         * compare text.
         */
        @SerializedName("partialBPIssued")
        var partialBPIssued: String? = null

        @SerializedName("showStandbyPosition")
        var showStandbyPosition: String? = null
    }
}
