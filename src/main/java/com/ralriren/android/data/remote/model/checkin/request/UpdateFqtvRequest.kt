/*
 * Builds a body from an ordinal and a number: the number is wrapped in a nested object with a
 * fixed plan value, and itineraryOnly is always false.
 */
package com.ralriren.android.data.remote.model.checkin.request

import com.google.gson.annotations.SerializedName

@Suppress("UNUSED")
class UpdateFqtvRequest(ordinal: String, number: String) {

    // itineraryOnly (false)
    @SerializedName("itineraryOnly")
    val itineraryOnly = false

    @SerializedName("ordinal")
    var ordinal: String = ordinal

    @SerializedName("fqtvInfo")
    var fqtvInfo = FqtvInfoRequest(number)

    /**
     * Serializes as the fqtvInfo object; for example, number "123" gives an object holding "123"
     * next to the constant plan.
     */
    class FqtvInfoRequest(number: String) {

        @SerializedName("number")
        var number: String = number

        @SerializedName("plan")
        val plan = "B6"
    }
}
