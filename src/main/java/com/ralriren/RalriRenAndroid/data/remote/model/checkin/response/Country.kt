/*
 * Gson model of a country with a code, a name and a group, each left null when its key is absent.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class Country {
    @SerializedName("code")
    var code: String? = null

    @SerializedName("name")
    var name: String? = null

    @SerializedName("countryGroup")
    var countryGroup: String? = null
}
