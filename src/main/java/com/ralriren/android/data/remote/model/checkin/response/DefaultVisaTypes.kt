/*
 * Holds one visa record from JSON with a type, country, application, issue date, issuer and place;
 * all values are strings, so dates arrive unparsed.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class DefaultVisaTypes {
    /**
     * This is the only public Java field here; Java code reads the rest through getters.
     */
    @JvmField
    @SerializedName("visaType")
    var visaType: String? = null

    @SerializedName("countryCode")
    var countryCode: String? = null

    @SerializedName("applicationFor")
    var applicationFor: String? = null

    @SerializedName("dateOfIssue")
    var dateOfIssue: String? = null

    @SerializedName("issueBy")
    var issueBy: String? = null

    @SerializedName("placeOfIssue")
    var placeOfIssue: String? = null
}
