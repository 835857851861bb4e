/*
 * Request body that lists, for each passenger ordinal, a bag type and count under
 * passengerQueryBags.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.request

import com.google.gson.annotations.SerializedName

data class GetBagDetailsRequest(
    @SerializedName("passengerQueryBags")
    val bags: ArrayList<PassengerQueryBags>) {

    /**
     * When they are omitted, bagType defaults to the string REGULAR and numberOfBags to 0; only
     * numberOfBags can be changed later.
     */
    data class PassengerQueryBags(@SerializedName("ordinal") val passengerOrdinal: Int?,
                                  @SerializedName("bagType") val bagType: String? = BagType.REGULAR.jsonValue,
                                  @SerializedName("numberOfBags") var numberOfBags: Int? = 0)

    /**
     * Wire values can differ from enum names, for example ASSISTIVE is sent as MOBILITY_DEVICE, so
     * put jsonValue, not name, into bagType.
     */
    enum class BagType(val jsonValue: String) {
        REGULAR("REGULAR"),
        ASSISTIVE("MOBILITY_DEVICE")
    }
}
