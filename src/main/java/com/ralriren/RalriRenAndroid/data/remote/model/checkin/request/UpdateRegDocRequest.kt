/*
 * Gson request body sending a registration document, reusing the response model, together with
 * whether the passport was scanned.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.request

import com.google.gson.annotations.SerializedName
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.RegDocInfoResponse

class UpdateRegDocRequest(
    ordinal: String,
    regDocInfo: RegDocInfoResponse,
    passScanned: Boolean
) {

    @SerializedName("ordinal")
    var ordinal: String = ordinal

    @SerializedName("regDocInfo")
    var regDocInfo: RegDocInfoResponse = regDocInfo

    /**
     * The constructor argument passScanned is serialized under the key passportScanned.
     */
    @SerializedName("passportScanned")
    var passportScanned: Boolean = passScanned
}
