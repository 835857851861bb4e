/*
 * Gson-mapped travel document data for a passenger, with dates kept as unparsed strings and
 * country and nationality each given as a code plus a name.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class DocumentDataResponse {

    @JvmField
    @SerializedName("dateOfBirth")
    var dateOfBirth: String? = null

    @JvmField
    @SerializedName("dateOfExpiry")
    var dateOfExpiry: String? = null

    @JvmField
    @SerializedName("documentNumber")
    var documentNumber: String? = null

    @JvmField
    @SerializedName("documentType")
    var documentType: String? = null

    @JvmField
    @SerializedName("firstName")
    var firstName: String? = null

    @JvmField
    @SerializedName("gender")
    var gender: String? = null

    @JvmField
    @SerializedName("issuingCountryCode")
    var issuingCountryCode: String? = null

    @JvmField
    @SerializedName("issuingCountryName")
    var issuingCountryName: String? = null

    @SerializedName("knownTravelerNumber")
    var knownTravelerNumber: String? = null

    @JvmField
    @SerializedName("lastName")
    var lastName: String? = null

    @JvmField
    @SerializedName("nationalityCode")
    var nationalityCode: String? = null

    @JvmField
    @SerializedName("nationalityName")
    var nationalityName: String? = null

    @SerializedName("redressNumber")
    var redressNumber: String? = null

    /**
     * Nullable, unlike the Boolean in DestinationDataResponse, so a missing key stays null instead
     * of reading as false.
     */
    @JvmField
    @SerializedName("required")
    var required: Boolean? = null
}
