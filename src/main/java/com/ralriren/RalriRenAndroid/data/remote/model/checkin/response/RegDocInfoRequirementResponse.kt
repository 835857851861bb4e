/*
 * Links a passenger ordinal to a RegDocInfoResponse, the same type that PassengerResponse reads
 * its requirement flags from.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class RegDocInfoRequirementResponse {
    @SerializedName("ordinal")
    @JvmField
    var ordinal: String? = null

    @SerializedName("regDocInfo")
    @JvmField
    var regDocInfo: RegDocInfoResponse? = null
}
