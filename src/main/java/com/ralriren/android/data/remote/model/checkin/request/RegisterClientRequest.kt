/*
 * Gson request body with a nullable airport code and three constant fields.
 */
package com.ralriren.android.data.remote.model.checkin.request

import com.google.gson.annotations.SerializedName

data class RegisterClientRequest(
    @SerializedName("airportCode")
    val airportCode: String?
) {

    /**
     * Properties declared in the body stay out of the data class's equals, hashCode and copy.
     */
    @SerializedName("clientType")
    val clientType = "MOBILE"

    @SerializedName("requestConfig")
    val requestConfig = true

    @SerializedName("kioskID")
    val kioskID = "JBRESTPOMO"
}
