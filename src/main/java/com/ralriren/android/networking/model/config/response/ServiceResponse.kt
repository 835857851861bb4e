/*
 * Gson model of one datafile entry: cache time, type, plain and `es_` paths, and an endpoint name.
 */
package com.ralriren.android.networking.model.config.response

import com.google.gson.annotations.SerializedName

data class ServiceResponse(
    @SerializedName(value = "cache")
    val cacheTimeSec: Long? = null,

    @SerializedName(value = "type")
    val type: String? = null,

    @SerializedName(value = "autorefresh")
    val autorefresh: String? = null,

    @SerializedName(value = "path")
    val path: String? = null,

    @SerializedName(value = "es_path")
    val esPath: String? = null,

    @SerializedName(value = "endpoint")
    val endpoint: String? = null
)
