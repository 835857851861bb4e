/*
 * Wraps GAKResponse under its JSON key; data-class equality compares only response, not base-class
 * state.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

data class GenerateAuthKeyResponse(
    @JvmField
    @SerializedName("generateAuthKeyResponse")
    val response: GAKResponse?
) : BaseCheckInResponse()
