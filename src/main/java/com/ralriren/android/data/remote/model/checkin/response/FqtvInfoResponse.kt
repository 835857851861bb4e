/*
 * Holds a number, tier and plan from JSON, each null when its key is absent.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class FqtvInfoResponse {
    @SerializedName("number")
    var number: String? = null

    @SerializedName("tier")
    var tier: String? = null

    @SerializedName("plan")
    var plan: String? = null

}
