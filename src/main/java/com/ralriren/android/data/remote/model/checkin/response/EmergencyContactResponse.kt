/*
 * Maps an emergency contact from JSON: name, phone, country code and name, relationship and a
 * required flag, all exposed to Java as public fields.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class EmergencyContactResponse {
    @JvmField
    @SerializedName("contactName")
    var contactName: String? = null

    @JvmField
    @SerializedName("phoneNumber")
    var phoneNumber: String? = null

    @JvmField
    @SerializedName("countryCode")
    var countryCode: String? = null

    @JvmField
    @SerializedName("countryName")
    var countryName: String? = null

    @JvmField
    @SerializedName("relationship")
    var relationship: String? = null

    /**
     * Null when the key is absent, so callers must handle three states.
     */
    @JvmField
    @SerializedName("required")
    var required: Boolean? = null
}
