/*
 * Pairs a timestamp string with a mutable originNotRequired flag for Gson serialization.
 */
package com.ralriren.android.data.remote.model.checkin.request

import com.google.gson.annotations.SerializedName

internal data class GenerateAuthKeyRequest(
    @SerializedName("timestamp") var timeStamp: String,
    @SerializedName("originNotRequired") var originNotRequired: Boolean
)
