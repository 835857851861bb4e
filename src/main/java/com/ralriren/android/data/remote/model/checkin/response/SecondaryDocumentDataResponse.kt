/*
 * Gson model of a secondary travel document, holding a required flag, the document type, the
 * number and the expiry date as text.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmField

class SecondaryDocumentDataResponse {
    /**
     * This defaults to null, not false, so an absent flag and a false flag stay distinct.
     */
    @SerializedName("required")
    var required: Boolean? = null
    @JvmField
    @SerializedName("documentType")
    var documentType: String? = null
    @JvmField
    @SerializedName("documentNumber")
    var documentNumber: String? = null
    @JvmField
    @SerializedName("dateOfExpiry")
    var dateOfExpiry: String? = null
}
