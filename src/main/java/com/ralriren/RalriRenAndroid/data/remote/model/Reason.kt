/*
 * Pairs a code with its description, read from the code and desc keys.
 */
package com.ralriren.RalriRenAndroid.data.remote.model

import com.google.gson.annotations.SerializedName

data class Reason (
    @SerializedName("code")
    val code: String,
    @SerializedName("desc")
    val desc: String
)
