/*
 * Gson model of one country: a code, a three-letter code, a name, and optional region and airport
 * lists.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.countries

import com.google.gson.annotations.SerializedName

data class CountryResponse(
    @SerializedName("code") var code: String = "",
    @SerializedName("countrycode3") var countryCode3: String = "",
    @SerializedName("name") var name: String = "",
    @SerializedName("region") var region: List<String>?,
    @SerializedName("airports") var airports: List<String>?
)
