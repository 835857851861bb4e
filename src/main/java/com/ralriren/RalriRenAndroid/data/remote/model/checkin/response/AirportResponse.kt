/*
 * Gson model describing an airport, where every field is a nullable string.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class AirportResponse {

    @JvmField
    @SerializedName("code")
    var code: String? = null

    @SerializedName("contactNumber")
    var contactNumber: String? = null

    @SerializedName("country")
    var country: String? = null

    @JvmField
    @SerializedName("name")
    var name: String? = null
}
