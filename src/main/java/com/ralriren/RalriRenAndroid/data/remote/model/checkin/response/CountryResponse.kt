/*
 * Gson-mapped country record; any field missing from the JSON stays null.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class CountryResponse {
    @SerializedName("code")
    var code: String? = null
    @SerializedName("name")
    var name: String? = null
    @SerializedName("countryGroup")
    var countryGroup: String? = null
}
