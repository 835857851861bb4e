/*
 * Gson model of one visa document entry. It holds identity fields, issuing country, nationality,
 * document number, expiry, default visa types, and flags for required and manual entry. All fields
 * are nullable and stay null when the JSON omits them.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class VisaDocumentDataResponse {
    @JvmField
    @SerializedName("countryDisplayName")
    var countryDisplayName: String? = null

    /**
     * Dates stay raw strings here, and this class does no parsing or format checking.
     */
    @JvmField
    @SerializedName("dateOfExpiry")
    var dateOfExpiry: String? = null

    @JvmField
    @SerializedName("defaultVisaTypes")
    var defaultVisaTypes: List<DefaultVisaTypes>? = null

    @JvmField
    @SerializedName("documentNumber")
    var documentNumber: String? = null

    @SerializedName("countryCode")
    var countryCode: String? = null

    @SerializedName("dateOfBirth")
    var dateOfBirth: String? = null

    @SerializedName("documentType")
    var documentType: String? = null

    @SerializedName("firstName")
    var firstName: String? = null

    @SerializedName("issuingCountryCode")
    var issuingCountryCode: String? = null

    @SerializedName("issuingCountryName")
    var issuingCountryName: String? = null

    @SerializedName("lastName")
    var lastName: String? = null

    /**
     * These Boolean flags are nullable. A missing key leaves null, which is distinct from false.
     */
    @SerializedName("required")
    var required: Boolean? = null

    @SerializedName("forceManualEntry")
    var forceManualEntry: Boolean? = null

    @SerializedName("manualEntryOK")
    var manualEntryOK: Boolean? = null

    @SerializedName("nationalityCode")
    var nationalityCode: String? = null

    @SerializedName("redressNumber")
    var redressNumber: String? = null

    @SerializedName("knownTravelerNumber")
    var knownTravelerNumber: String? = null

    @SerializedName("gender")
    var gender: String? = null

    @SerializedName("nationalityName")
    var nationalityName: String? = null
}
