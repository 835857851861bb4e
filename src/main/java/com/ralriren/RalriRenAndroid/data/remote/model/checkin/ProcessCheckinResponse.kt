/*
 * Gson-mapped check-in processing result built on BaseCheckInResponse.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin

import com.google.gson.annotations.SerializedName
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.response.BaseCheckInResponse

/**
 * Gson reads the JSON key processCheckinResponse into updateProcessCheckInResponse, which stays
 * null when the key is absent.
 */
data class ProcessCheckinResponse(
    @SerializedName("processCheckinResponse")
    var updateProcessCheckInResponse: UpdateProcessCheckInResponse? = null
) : BaseCheckInResponse()
