/*
 * Maps one country entry with a name, code and group, each null when its key is absent.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class Country {
    @SerializedName("name")
    var name: String? = null

    @SerializedName("code")
    var code: String? = null

    @SerializedName("countryGroup")
    var countryGroup: String? = null
}
