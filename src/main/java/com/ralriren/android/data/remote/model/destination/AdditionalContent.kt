/*
 * Gson model of one key/value entry from an airport's additional_contents list, where either part
 * may be null.
 */
package com.ralriren.android.data.remote.model.destination

import com.google.gson.annotations.SerializedName

data class AdditionalContent (
    @SerializedName("contentKey")
    val contentKey: String?,
    @SerializedName("contentValue")
    val contentValue: String?
)
