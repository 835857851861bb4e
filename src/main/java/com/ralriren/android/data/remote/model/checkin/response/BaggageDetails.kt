/*
 * A passenger's bag counts, limits and price list as Gson parses them, Serializable together with
 * its BaggageCosts elements. Missing ints read as 0 and a missing list as null; the class stores
 * values only and checks no relation between the counts.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

import java.io.Serializable

class BaggageDetails : Serializable {

    enum class Type {

        REGULAR,
        MOBILITY_DEVICE
    }

    @SerializedName("default")
    var defaultCount: Int = 0

    @SerializedName("allowance")
    var allowance: Int = 0

    @SerializedName("limit")
    var limit: Int = 0

    @SerializedName("lowerLimit")
    var lowerLimit: Int = 0

    @SerializedName("baggageCosts")
    var baggageCosts: List<BaggageCosts>? = null

    @SerializedName("isBagUpdateAllowed")
    var isBagUpdateAllowed: Boolean = false

    @SerializedName("currency")
    var currency: String? = null

    @SerializedName("current")
    var current: Int = 0

    /**
     * Stored as raw text, because Gson does not convert it to the nested Type enum.
     */
    @SerializedName("type")
    var type: String? = null
}
