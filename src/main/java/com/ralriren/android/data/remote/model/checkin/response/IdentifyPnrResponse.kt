/*
 * Maps the PNRIDResponse JSON key onto response, typed PnrIdResponse, alongside the fields
 * inherited from BaseCheckInResponse.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class IdentifyPnrResponse : BaseCheckInResponse() {
    @JvmField
    @SerializedName("PNRIDResponse")
    var response: PnrIdResponse? = null
}
