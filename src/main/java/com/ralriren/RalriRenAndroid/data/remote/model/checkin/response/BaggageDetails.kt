/*
 * Serializable Gson model for baggage allowance, current and default counts and limits, with a
 * list of BaggageCosts price entries and a type string.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName
import java.io.Serializable

class BaggageDetails : Serializable {

    @SerializedName("allowance")
    var allowance: Int = 0

    @SerializedName("baggageCosts")
    var baggageCosts: List<BaggageCosts>? = null

    @SerializedName("currency")
    var currency: String? = null

    @SerializedName("current")
    var current: Int = 0

    /**
     * The JSON key "default" is mapped to the property defaultCount.
     */
    @SerializedName("default")
    var defaultCount: Int = 0

    @SerializedName("isBagUpdateAllowed")
    var isBagUpdateAllowed: Boolean = false

    @SerializedName("limit")
    var limit: Int = 0

    @SerializedName("lowerLimit")
    var lowerLimit: Int = 0

    /**
     * This is kept as a raw string and nothing here converts it to the Type enum, so unknown
     * values deserialize without error.
     */
    @SerializedName("type")
    var type: String? = null

    enum class Type {
        REGULAR,
        MOBILITY_DEVICE
    }
}
