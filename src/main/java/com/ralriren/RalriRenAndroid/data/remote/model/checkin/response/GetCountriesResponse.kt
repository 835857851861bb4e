/*
 * Gson-mapped list of Country entries under the key country; null when absent.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class GetCountriesResponse {

    @JvmField
    @SerializedName("country")
    var country: List<Country>? = null
}
