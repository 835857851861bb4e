/*
 * Gson-mapped emergency contact for a passenger, with every string left null when absent; required
 * is a nullable Boolean, so a missing key is told apart from false.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class EmergencyContactResponse {

    @JvmField
    @SerializedName("contactName")
    var contactName: String? = null

    @JvmField
    @SerializedName("countryCode")
    var countryCode: String? = null

    @JvmField
    @SerializedName("countryName")
    var countryName: String? = null

    @JvmField
    @SerializedName("phoneNumber")
    var phoneNumber: String? = null

    @JvmField
    @SerializedName("relationship")
    var relationship: String? = null

    @JvmField
    @SerializedName("required")
    var required: Boolean? = null
}
