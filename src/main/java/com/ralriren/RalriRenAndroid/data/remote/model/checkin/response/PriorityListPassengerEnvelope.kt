/*
 * Response envelope that carries the priority-list payload under retrievePriorityListResponse,
 * along with the fields inherited from BaseCheckInResponse.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class PriorityListPassengerEnvelope : BaseCheckInResponse() {
    @SerializedName("retrievePriorityListResponse")
    @JvmField
    var priorityListResponse: RetrievePriorityListResponse? = null
}
