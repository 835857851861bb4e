/*
 * Gson model of a default visa type for a country code; only visaType is a public Java field, so
 * Java callers reach the other fields through accessors.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class DefaultVisaTypes {
    @SerializedName("countryCode")
    var countryCode: String? = null

    @SerializedName("visaType")
    @JvmField
    var visaType: String? = null

    @SerializedName("issueBy")
    var issueBy: String? = null
    
    @SerializedName("applicationFor")
    var applicationFor: String? = null
}
