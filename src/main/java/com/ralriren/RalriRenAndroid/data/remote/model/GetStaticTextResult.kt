/*
 * Wraps the StaticTextContent JSON object, left null when that key is absent from the response.
 */
package com.ralriren.RalriRenAndroid.data.remote.model

import com.google.gson.annotations.SerializedName

data class GetStaticTextResult(
    @SerializedName("StaticTextContent")
    val staticTextContent: StaticTextContent? = null
)
