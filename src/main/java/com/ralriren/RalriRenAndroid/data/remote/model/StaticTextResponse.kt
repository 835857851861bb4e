/*
 * Wraps the GetStaticTextResult from its same-named JSON key, exposed here as promos.
 */
package com.ralriren.RalriRenAndroid.data.remote.model

import com.google.gson.annotations.SerializedName

data class StaticTextResponse (
        @SerializedName("GetStaticTextResult")
        val promos: GetStaticTextResult? = null
)
