package com.ralriren.android.networking.model.config.response

import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so a payload missing "general" or "endpoints" still parses.
 */
data class ConfigResponse(
    @SerializedName(value = "general")
    val generalConfig: GeneralConfigResponse? = null,

    @SerializedName(value = "endpoints")
    val endpointConfigs: List<EndpointConfigResponse>? = null,

    /** The older screens' feeds (their `ConfigDataController` reads the same key). */
    @SerializedName(value = "datafiles")
    val feedConfigs: List<FeedConfigResponse>? = null,

    /** The older screens' web pages (the same reader's `mobileweb`), stored as it stores them. */
    @SerializedName(value = "mobileweb")
    val mobileWebConfigs: List<FeedConfigResponse>? = null
)
