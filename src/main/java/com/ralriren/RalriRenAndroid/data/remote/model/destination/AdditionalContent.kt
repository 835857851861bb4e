/*
 * Gson holds one key/value pair from the JSON here, and either part may arrive null.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.destination

import com.google.gson.annotations.SerializedName

data class AdditionalContent(
    @SerializedName("contentKey")
    val contentKey: String?,

    @SerializedName("contentValue")
    val contentValue: String?
)
