/*
 * Holds one key and value pair read by Gson; either side may be null.
 */
package com.ralriren.RalriRenAndroid.data.remote.model

import com.google.gson.annotations.SerializedName

data class AdditionalContentDto(
    @SerializedName("contentKey")
    val contentKey: String?,
    @SerializedName("contentValue")
    val contentValue: String?
)
