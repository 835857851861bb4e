/*
 * Check-in response wrapper whose payload is the priority list result found under
 * retrievePriorityListResponse.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class PriorityListPassengerEnvelope : BaseCheckInResponse() {

    @SerializedName("retrievePriorityListResponse")
    @JvmField
    var priorityListResponse: RetrievePriorityListResponse? = null

}
