/*
 * Wraps the bag details query result; being Serializable, it serializes only if
 * QueryBagDetailsResponse is serializable too.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class GetBagDetailsResponse : BaseCheckInResponse(), Serializable {

    @SerializedName("queryBagDetailsResponse")
    var queryBagDetailsResponse: QueryBagDetailsResponse? = null
}
