/*
 * Check-in response that wraps RetrieveMerchandiseInnerResponse under the
 * retrieveMerchandiseResponse key; callers unwrap it to reach passengerMerchandise.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class RetrieveMerchandiseResponse : BaseCheckInResponse() {
    @JvmField
    @SerializedName("retrieveMerchandiseResponse")
    var retrieveMerchandiseResponse: RetrieveMerchandiseInnerResponse? = null
}
