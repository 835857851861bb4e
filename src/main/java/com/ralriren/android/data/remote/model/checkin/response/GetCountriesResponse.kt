/*
 * Holds the country list, which arrives under the singular JSON key "country".
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

class GetCountriesResponse {
    @JvmField
    @SerializedName("country")
    var country: List<Country>? = null
}
