/*
 * Custom error code and description, where the Kotlin names differ from the JSON keys code and
 * description and are mapped through @SerializedName.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class CheckInErrorCustomResponse {

    @SerializedName("code")
    var customResponseCode: String? = null

    @SerializedName("description")
    var customResponseDescription: String? = null
}
