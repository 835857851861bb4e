/*
 * Gson holder for a required flag and a stay type string. Both stay null when the JSON omits them.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class StayReasonResponse {
    @JvmField
    @SerializedName("required")
    var required: Boolean? = null
    @JvmField
    @SerializedName("stayType")
    var stayType: String? = null
}
