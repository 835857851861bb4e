/*
 * Request body holding a timestamp string and an originNotRequired flag.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.request

import com.google.gson.annotations.SerializedName

data class GenerateAuthKeyRequest(
    @SerializedName("timestamp") var timeStamp: String,
    @SerializedName("originNotRequired") var originNotRequired: Boolean
)
