/*
 * Gson model that wraps the "countries" JSON array of country entries.
 */
package com.ralriren.android.data.remote.model.countries

import com.google.gson.annotations.SerializedName

data class CountriesResponse(
    @SerializedName("countries")
    val countries: List<CountryResponse>
)
