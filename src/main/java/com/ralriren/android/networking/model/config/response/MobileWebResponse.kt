/*
 * Gson model of one mobile web entry. Unlike ServiceResponse's numeric cache, "cache" here stays a
 * raw string.
 */
package com.ralriren.android.networking.model.config.response

import com.google.gson.annotations.SerializedName

data class MobileWebResponse(
    @SerializedName("type")
    val type: String? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("url")
    val url: String? = null,

    @SerializedName("es_url")
    val esUrl: String? = null,

    @SerializedName("cache")
    val cache: String? = null
)
