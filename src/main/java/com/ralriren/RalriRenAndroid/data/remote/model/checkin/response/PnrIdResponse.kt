/*
 * Result of a booking lookup, carrying refine options, check-in options and a regulation message.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class PnrIdResponse {
    @SerializedName("refineOptions")
    @JvmField
    var refineOptions: List<String>? = null

    @SerializedName("checkinOptions")
    @JvmField
    var checkInOptionsResponse: CheckInOptionsResponse? = null

    /**
     * The JSON key regulationMsgEU fills the property PTPMsg.
     */
    @SerializedName("regulationMsgEU")
    var PTPMsg: String? = null
}
