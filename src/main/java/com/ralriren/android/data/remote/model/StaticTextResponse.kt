/*
 * Wraps the JSON "GetStaticTextResult" object, which is left null when the response lacks that
 * key.
 */
package com.ralriren.android.data.remote.model

import com.google.gson.annotations.SerializedName

data class StaticTextResponse(
        @SerializedName("GetStaticTextResult")
        val getStaticTextResult: GetStaticTextResult? = null
)
