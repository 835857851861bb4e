/*
 * Gson model of a residency country. RegDocInfoResponse treats it as required when required is
 * true, and as complete once countryName is set.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class ResidencyDataResponse {
    @JvmField
    @SerializedName("countryCode")
    var countryCode: String? = null

    @JvmField
    @SerializedName("countryName")
    var countryName: String? = null

    @JvmField
    @SerializedName("required")
    var required: Boolean = false
}
