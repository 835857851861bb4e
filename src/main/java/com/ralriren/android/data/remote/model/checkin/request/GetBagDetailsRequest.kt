/*
 * Asks for bag details for each passenger. An entry defaults to REGULAR with zero bags unless told
 * otherwise.
 */
package com.ralriren.android.data.remote.model.checkin.request

import com.google.gson.annotations.SerializedName

internal data class GetBagDetailsRequest(
    @SerializedName("passengerQueryBags") val bags: ArrayList<PassengerQueryBags>
) {

    data class PassengerQueryBags(
        @SerializedName("ordinal") val passengerOrdinal: Int?,
        @SerializedName("bagType") val bagType: String? = BagType.REGULAR.jsonValue,
        @SerializedName("numberOfBags") var numberOfBags: Int? = 0
    )

    /**
     * The jsonValue string is sent rather than the enum name, so ASSISTIVE is serialized as
     * MOBILITY_DEVICE.
     */
    enum class BagType(val jsonValue: String) {
        REGULAR("REGULAR"),
        ASSISTIVE("MOBILITY_DEVICE")
    }

}
