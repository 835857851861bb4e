/*
 * Outer reply for a country lookup, where getCountriesResponse holds the list and each entry is a
 * Country.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class GetCountryResponse : BaseCheckInResponse() {
    @JvmField
    @SerializedName("getCountriesResponse")
    var getCountriesResponse: GetCountriesResponse? = null
}
