/*
 * Gson model of a code paired with its description text.
 */
package com.ralriren.android.data.remote.model

import com.google.gson.annotations.SerializedName

data class Reason(
    @SerializedName("code") val code: String,
    @SerializedName("desc") val desc: String
)
