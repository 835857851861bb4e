/*
 * Gson-mapped entry of a priority list, ordered by its order field when sorted.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class PriorityListPassenger : Comparable<PriorityListPassenger> {

    @SerializedName("code")
    @JvmField
    var code: String? = null

    @SerializedName("hasSeat")
    @JvmField
    var hasSeat: Boolean = false

    @SerializedName("order")
    @JvmField
    var order: Int = 0

    @SerializedName("selectedPassenger")
    var selectedPassenger: String? = null

    @SerializedName("shortFirstName")
    @JvmField
    var shortFirstName: String? = null

    @SerializedName("shortLastName")
    @JvmField
    var shortLastName: String? = null

    /**
     * Sorts ascending by order, so order 2 comes before order 5. Equal orders compare as 0, and a
     * stable sort keeps their input order.
     */
    override fun compareTo(other: PriorityListPassenger): Int {
        return this.order.compareTo(other.order)
    }

}
