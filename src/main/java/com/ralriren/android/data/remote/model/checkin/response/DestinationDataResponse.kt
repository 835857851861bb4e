/*
 * Maps a passenger's destination address from JSON, along with a required flag.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class DestinationDataResponse {
    /**
     * The JSON key is all lowercase "destinationtype"; the property can be renamed as long as this
     * annotation keeps that key.
     */
    @JvmField
    @SerializedName("destinationtype")
    var destinationType: String? = null

    @JvmField
    @SerializedName("street")
    var street: String? = null

    @JvmField
    @SerializedName("city")
    var city: String? = null

    @JvmField
    @SerializedName("state")
    var state: String? = null

    @SerializedName("country")
    var country: String? = null

    @JvmField
    @SerializedName("zip")
    var zip: String? = null

    @SerializedName("countryName")
    var countryName: String? = null

    /**
     * Plain Boolean, so an absent key reads false, unlike the nullable required in
     * DocumentDataResponse.
     */
    @JvmField
    @SerializedName("required")
    var required: Boolean = false
}
