/*
 * Gson model of a residency entry, holding a country code, a country name and a nullable required
 * flag.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmField

class ResidencyDataResponse {
    @JvmField
    @SerializedName("countryCode")
    var countryCode: String? = null
    @JvmField
    @SerializedName("countryName")
    var countryName: String? = null
    /**
     * An absent key leaves this false, but an explicit JSON null yields null.
     */
    @JvmField
    @SerializedName("required")
    var required: Boolean? = false
}
