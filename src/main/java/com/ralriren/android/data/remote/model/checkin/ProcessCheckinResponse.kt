/*
 * Check-in response that adds the nested processCheckinResponse object, held in
 * updateProcessCheckInResponse, to the fields inherited from BaseCheckInResponse.
 */
package com.ralriren.android.data.remote.model.checkin

import com.google.gson.annotations.SerializedName
import com.ralriren.android.data.remote.model.checkin.response.BaseCheckInResponse

data class ProcessCheckinResponse(
    @SerializedName("processCheckinResponse")
    var updateProcessCheckInResponse: UpdateProcessCheckInResponse? = null,
) : BaseCheckInResponse()
