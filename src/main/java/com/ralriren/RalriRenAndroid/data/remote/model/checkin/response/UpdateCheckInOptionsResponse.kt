/*
 * Wraps a SetCheckInOptionsResponse, read from the JSON key setCheckinOptionsResponse, on top of
 * BaseCheckInResponse.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

data class UpdateCheckInOptionsResponse (
    @SerializedName("setCheckinOptionsResponse")
    @JvmField
    var response: SetCheckInOptionsResponse? = null
): BaseCheckInResponse(
)
