/*
 * Request body whose two flags are fixed at true and sent as requestBP and requestBT; being val,
 * they cannot be changed after construction.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.request

import com.google.gson.annotations.SerializedName

class ConfirmCheckinRequest {
    @SerializedName("requestBP")
    val requestBp = true

    @SerializedName("requestBT")
    val requestBt = true
}
