/*
 * Holds the reply's regDocUpdateResponse object alongside the BaseCheckInResponse fields.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class UpdateRegDocEnvelope : BaseCheckInResponse() {

    @SerializedName("regDocUpdateResponse")
    @JvmField
    var updateRegDocResponse: UpdateRegDocResponse? = null

}
