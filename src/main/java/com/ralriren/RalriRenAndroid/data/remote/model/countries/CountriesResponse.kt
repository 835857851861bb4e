/*
 * Gson wrapper for the countries list under the "countries" key.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.countries

import com.google.gson.annotations.SerializedName

data class CountriesResponse(@SerializedName("countries") val countries: List<CountryResponse>)
