/*
 * An airport as Gson reads it from check-in JSON; every field is a nullable String left null when
 * its key is missing.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmField

class AirportResponse {

    @SerializedName("name")
    @JvmField
    var name: String? = null

    @SerializedName("code")
    @JvmField
    var code: String? = null

    @SerializedName("country")
    var country: String? = null

    @SerializedName("contactNumber")
    var contactNumber: String? = null
}
