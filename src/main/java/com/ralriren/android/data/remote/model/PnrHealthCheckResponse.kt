/*
 * Builds a health-check body from a record locator, last name and email flag, copying them into a
 * nested Response.
 */
package com.ralriren.android.data.remote.model

import com.google.gson.annotations.SerializedName

class PnrHealthCheckResponse(
    recordLocator: String,
    lastName: String,
    emailExists: Boolean
) {
    /**
     * Gson writes the three values inside this one key, never at the top level.
     */
    @SerializedName("PNRHealthCheckRS")
    val rs = Response(recordLocator, lastName, emailExists)

    class Response(
        @SerializedName("b6PNRRecordLocator") val recordLocator: String = "",
        @SerializedName("lastName") val lastName: String = "",
        @SerializedName("emailExist") val emailExists: Boolean = false
    )
}
