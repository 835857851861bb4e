/*
 * Wraps PnrIdResponse under the uppercase key PNRIDResponse, which Gson matches case-sensitively.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class IdentifyPnrResponse : BaseCheckInResponse() {

    @JvmField
    @SerializedName("PNRIDResponse")
    var response: PnrIdResponse? = null
}
