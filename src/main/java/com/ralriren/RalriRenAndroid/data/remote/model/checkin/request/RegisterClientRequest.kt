/*
 * Gson body pairing a caller-given airport code with three fixed values; those sit outside the
 * constructor, so equals, hashCode and copy ignore them.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.request

import com.google.gson.annotations.SerializedName

data class RegisterClientRequest(
        @SerializedName("airportCode")
        val airportCode: String
) {
        @SerializedName("clientType")
        val clientType = "MOBILE"

        @SerializedName("requestConfig")
        val requestConfig = true

        @SerializedName("kioskID")
        val kioskID = "JBRESTPOMO"
}
