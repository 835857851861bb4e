/*
 * Request body pairing a passenger ordinal with a RegDocInfoResponse object reused as request
 * data, plus a flag that is set only when true.
 */
package com.ralriren.android.data.remote.model.checkin.request

import com.google.gson.annotations.SerializedName
import com.ralriren.android.data.remote.model.checkin.response.RegDocInfoResponse

class UpdateRegDocRequest(ordinal: String,
                          regDocInfo: RegDocInfoResponse,
                          passportScanned: Boolean) {

    @SerializedName("ordinal")
    var ordinal = ordinal

    @SerializedName("regDocInfo")
    var regDocInfo = regDocInfo

    // Not sent if false
    @SerializedName("passportScanned")
    var passportScanned: Boolean? = null

    /**
     * Only a true argument is copied; for example, ("1", info, false) leaves passportScanned null,
     * while true stores true.
     */
    init {
        if (passportScanned) {
            this.passportScanned = passportScanned
        }
    }
}
