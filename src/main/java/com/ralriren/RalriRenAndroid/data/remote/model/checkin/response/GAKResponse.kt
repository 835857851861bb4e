/*
 * Gson-mapped result of the auth key call: success flag, key and error code, all nullable; only
 * authenticationKey is reassignable.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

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
