/*
 * Gson model of one endpoint entry: a name, a URL and an optional UrlLocale. All three fields are
 * nullable.
 */
package com.ralriren.android.networking.model.config.response

import com.google.gson.annotations.SerializedName

data class EndpointConfigResponse(
    @SerializedName(value = "name")
    val name: String? = null,

    @SerializedName(value = "url")
    val url: String? = null,

    @SerializedName(value = "locale")
    val locale: UrlLocale? = null
)
