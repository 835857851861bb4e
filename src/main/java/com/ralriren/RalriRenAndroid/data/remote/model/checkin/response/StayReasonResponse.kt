/*
 * Gson model of whether a stay reason is required and its stayType; both are null when absent.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class StayReasonResponse {
    @SerializedName("required")
    @JvmField
    var required: Boolean? = null
    @SerializedName("stayType")
    @JvmField
    var stayType: String? = null
}
