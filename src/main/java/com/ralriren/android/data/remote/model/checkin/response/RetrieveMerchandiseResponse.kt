/*
 * Top-level merchandise reply, made of the base check-in fields plus the list wrapper under
 * retrieveMerchandiseResponse.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class RetrieveMerchandiseResponse : BaseCheckInResponse() {
    @SerializedName("retrieveMerchandiseResponse")
    var retrieveMerchandiseResponse: RetrieveMerchandiseInnerResponse? = null
}
