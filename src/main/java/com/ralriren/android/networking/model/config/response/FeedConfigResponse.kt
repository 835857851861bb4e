package com.ralriren.android.networking.model.config.response

import com.google.gson.annotations.SerializedName

/** One of the config's `datafiles`: a feed's type, its address, and its cache and refresh periods in seconds. */
data class FeedConfigResponse(
    @SerializedName(value = "type")
    val type: String? = null,

    @SerializedName(value = "url")
    val url: String? = null,

    @SerializedName(value = "cache")
    val cache: Int = 0,

    @SerializedName(value = "autorefresh")
    val autorefresh: Int = 0
)
