package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

/**
 * Model for FE invocation of BE for cancel check in response.
 */
class CancelCheckinResponse : BaseCheckInResponse() {
    /**
     * The JSON key is cancelCheckinResponse while the property name differs, so renaming the
     * property is safe but the annotation must stay.
     */
    @SerializedName("cancelCheckinResponse")
    var cancelCheckInInnerResponse: CancelCheckinInnerResponse? = null

    /**
     * Nested class holds the options returned after cancelling, and the whole object is null if
     * omitted.
     */
    class CancelCheckinInnerResponse {
        @SerializedName("checkinOptions")
        var checkInOptions: CheckInOptionsResponse? = null
    }
}
