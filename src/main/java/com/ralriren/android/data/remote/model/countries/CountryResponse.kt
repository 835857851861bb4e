/*
 * Gson model of one country entry in the countries list.
 */
package com.ralriren.android.data.remote.model.countries

import com.google.gson.annotations.SerializedName

/**
 * The three string fields default to empty, while the region and airports lists are nullable and
 * have no default.
 */
data class CountryResponse(
    @SerializedName("code")
    var code: String = "",
    @SerializedName("countrycode3")
    var countryCode3: String = "",
    @SerializedName("name")
    var name: String = "",
    @SerializedName("region")
    var region: List<String>?,
    @SerializedName("airports")
    var airports: List<String>?
)
