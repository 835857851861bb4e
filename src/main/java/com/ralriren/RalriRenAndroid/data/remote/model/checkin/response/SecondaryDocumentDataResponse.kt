/*
 * Gson model of a secondary document's type, number and expiry, plus whether one is required; each
 * field is null when absent from the JSON.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class SecondaryDocumentDataResponse {
    @SerializedName("documentType")
    @JvmField
    var documentType: String? = null

    @SerializedName("documentNumber")
    @JvmField
    var documentNumber: String? = null

    @SerializedName("dateOfExpiry")
    @JvmField
    var dateOfExpiry: String? = null

    @SerializedName("required")
    var required: Boolean? = null
}
