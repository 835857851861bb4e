/*
 * Holds the auth-key result; with no no-arg constructor, Gson allocates it without running the
 * constructor, so absent keys leave null.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

data class GAKResponse(
    @JvmField
    @SerializedName("success")
    val success: Boolean?,

    @JvmField
    @SerializedName("authenticationKey")
    var authenticationKey: String?,

    @JvmField
    @SerializedName("errorCode")
    val errorCode: String?
)
