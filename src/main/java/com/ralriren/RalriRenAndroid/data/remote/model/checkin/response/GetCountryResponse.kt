/*
 * Singular-named wrapper holding the plural GetCountriesResponse under the getCountriesResponse
 * key.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class GetCountryResponse : BaseCheckInResponse() {

    @JvmField
    @SerializedName("getCountriesResponse")
    var getCountriesResponse: GetCountriesResponse? = null
}
