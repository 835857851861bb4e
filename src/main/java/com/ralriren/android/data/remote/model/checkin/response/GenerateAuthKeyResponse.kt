/*
 * Wraps GAKResponse; the generated equals, hashCode and toString cover only response, not
 * inherited fields.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName
import kotlin.jvm.JvmField

data class GenerateAuthKeyResponse(
    @JvmField
    @SerializedName("generateAuthKeyResponse")
    val response: GAKResponse?
): BaseCheckInResponse()
