/*
 * Wraps bag details. Java serialization of an instance also writes queryBagDetailsResponse, which
 * must itself be serializable.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class GetBagDetailsResponse : BaseCheckInResponse(), Serializable {
    @SerializedName("queryBagDetailsResponse")
    var queryBagDetailsResponse: QueryBagDetailsResponse? = null
}
