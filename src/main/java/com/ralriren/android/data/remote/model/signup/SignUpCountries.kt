/*
 * Wraps the countries JSON array; each SignUpCountry carries its own list of regions.
 */
package com.ralriren.android.data.remote.model.signup

import com.google.gson.annotations.SerializedName
import com.ralriren.RalriRenAndroid.data.remote.model.signup.SignUpCountry

data class SignUpCountries(
    @SerializedName("countries")
    val countries: List<SignUpCountry>
)
