/*
 * Gson-mapped response holding check-in options, a list of refine option strings and an EU
 * regulation message text.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class PnrIdResponse {

    @SerializedName("checkinOptions")
    @JvmField
    var checkInOptionsResponse: CheckInOptionsResponse? = null

    @SerializedName("refineOptions")
    @JvmField
    var refineOptions: List<String>? = null

    @SerializedName("regulationMsgEU")
    var regulationMsgEU: String? = null
}
