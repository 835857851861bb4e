/*
 * Gson-mapped destination address of a check-in passenger, with a flag saying whether the server
 * requires it.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class DestinationDataResponse {

    @JvmField
    @SerializedName("city")
    var city: String? = null

    @SerializedName("country")
    var country: String? = null

    @SerializedName("countryName")
    var countryName: String? = null

    /**
     * The JSON key is all lowercase, unlike the property; Gson matches keys exactly, so the
     * annotation must keep that spelling.
     */
    @JvmField
    @SerializedName("destinationtype")
    var destinationType: String? = null

    @JvmField
    @SerializedName("required")
    var required: Boolean = false

    @JvmField
    @SerializedName("state")
    var state: String? = null

    @JvmField
    @SerializedName("street")
    var street: String? = null

    @JvmField
    @SerializedName("zip")
    var zip: String? = null
}
