/*
 * Key and value pair for Gson whose fields default to null when constructed from Kotlin code.
 */
package com.ralriren.RalriRenAndroid.data.remote.model

import com.google.gson.annotations.SerializedName

data class AdditionalContents(
    @SerializedName("contentKey")
    val contentKey: String? = null,
    @SerializedName("contentValue")
    val contentValue: String? = null
)
