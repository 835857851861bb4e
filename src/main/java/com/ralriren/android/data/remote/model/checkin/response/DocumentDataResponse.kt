/*
 * Holds a travel document's details from JSON: number, type, issuing country, the holder's name,
 * birth and expiry dates, nationality and gender, plus known-traveler and redress numbers. Country
 * and nationality each come as separate code and name fields, and dates stay as unparsed strings.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class DocumentDataResponse {
    @JvmField
    @SerializedName("documentNumber")
    var documentNumber: String? = null

    @JvmField
    @SerializedName("documentType")
    var documentType: String? = null

    @JvmField
    @SerializedName("issuingCountryCode")
    var issuingCountryCode: String? = null

    @JvmField
    @SerializedName("issuingCountryName")
    var issuingCountryName: String? = null

    @JvmField
    @SerializedName("dateOfBirth")
    var dateOfBirth: String? = null

    @JvmField
    @SerializedName("dateOfExpiry")
    var dateOfExpiry: String? = null

    @JvmField
    @SerializedName("nationalityCode")
    var nationalityCode: String? = null

    @JvmField
    @SerializedName("nationalityName")
    var nationalityName: String? = null

    @JvmField
    @SerializedName("lastName")
    var lastName: String? = null

    @JvmField
    @SerializedName("firstName")
    var firstName: String? = null

    @JvmField
    @SerializedName("gender")
    var gender: String? = null

    @SerializedName("knownTravelerNumber")
    var knownTravelerNumber: String? = null

    @SerializedName("ktnIssuingCountry")
    var ktnIssuingCountry: String? = null

    /**
     * A nullable Boolean has three states: true, false, and null when the key is absent.
     */
    @JvmField
    @SerializedName("required")
    var required: Boolean? = null

    @SerializedName("redressNumber")
    var redressNumber: String? = null
}
