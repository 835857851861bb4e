/*
 * Holds one optional string for each of the "en" and "es" JSON keys.
 */
package com.ralriren.android.networking.model.config.response

import com.google.gson.annotations.SerializedName

data class UrlLocale(

    @SerializedName(value = "en")
    val en: String? = null,

    @SerializedName(value = "es")
    val es: String? = null
)
