/*
 * Gson model of one traveller's visa document data returned by check-in: the document details,
 * whether a visa is required, and flags for manual entry.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class VisaDocumentDataResponse {
    /**
     * Nullable Boolean, so a missing key stays null rather than reading as false.
     */
    @SerializedName("required")
    var required: Boolean? = null

    @SerializedName("countryCode")
    var countryCode: String? = null

    @JvmField
    @SerializedName("countryDisplayName")
    var countryDisplayName: String? = null

    /**
     * Null when the response has no default visa types, which is not the same as an empty list.
     */
    @JvmField
    @SerializedName("defaultVisaTypes")
    var defaultVisaTypes: List<DefaultVisaTypes>? = null

    /**
     * Dates stay raw strings here; any parsing or format check is left to the code that reads
     * them.
     */
    @SerializedName("dateOfBirth")
    var dateOfBirth: String? = null

    @JvmField
    @SerializedName("dateOfExpiry")
    var dateOfExpiry: String? = null

    @SerializedName("gender")
    var gender: String? = null

    @SerializedName("issuingCountryCode")
    var issuingCountryCode: String? = null

    @SerializedName("issuingCountryName")
    var issuingCountryName: String? = null

    @SerializedName("nationalityCode")
    var nationalityCode: String? = null

    @SerializedName("nationalityName")
    var nationalityName: String? = null

    @SerializedName("documentType")
    var documentType: String? = null

    @JvmField
    @SerializedName("documentNumber")
    var documentNumber: String? = null

    @SerializedName("firstName")
    var firstName: String? = null

    @SerializedName("lastName")
    var lastName: String? = null

    @SerializedName("knownTravelerNumber")
    var knownTravelerNumber: String? = null

    @SerializedName("redressNumber")
    var redressNumber: String? = null

    /**
     * The two manual-entry flags are separate nullable Booleans, so any mix of true, false and
     * absent can arrive.
     */
    @SerializedName("forceManualEntry")
    var forceManualEntry: Boolean? = null

    @SerializedName("manualEntryOK")
    var manualEntryOK: Boolean? = null
}
