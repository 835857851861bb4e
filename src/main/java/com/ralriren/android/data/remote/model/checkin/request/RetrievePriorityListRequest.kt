/*
 * Request body wrapping one optional flight leg; @JvmField exposes it to Java as a plain public
 * field.
 */
package com.ralriren.android.data.remote.model.checkin.request

import com.google.gson.annotations.SerializedName

import kotlin.jvm.JvmField

class RetrievePriorityListRequest {

    @SerializedName("flightLeg")
    @JvmField
    var flightLeg: FlightLeg? = null

}
