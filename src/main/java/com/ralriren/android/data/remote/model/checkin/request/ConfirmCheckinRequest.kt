/*
 * Serializes two fixed true flags, requestBP and requestBT, that callers cannot change.
 */
package com.ralriren.android.data.remote.model.checkin.request

import com.google.gson.annotations.SerializedName

internal class ConfirmCheckinRequest {
    @SerializedName("requestBP")
    val requestBp = true

    @SerializedName("requestBT")
    val requestBt = true
}
