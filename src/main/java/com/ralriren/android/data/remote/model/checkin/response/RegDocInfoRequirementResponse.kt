/*
 * Gson-mapped pairing of a passenger ordinal with the document requirements for that passenger,
 * held in regDocInfo.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class RegDocInfoRequirementResponse {

    @SerializedName("ordinal")
    @JvmField
    var ordinal: String? = null

    @SerializedName("regDocInfo")
    @JvmField
    var regDocInfo: RegDocInfoResponse? = null

}
