/*
 * One entry of a priority list. Its natural ordering sorts entries by order, ascending.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName

class PriorityListPassenger : Comparable<PriorityListPassenger> {
    @SerializedName("code")
    @JvmField
    var code: String? = null

    @SerializedName("shortLastName")
    @JvmField
    var shortLastName: String? = null

    @SerializedName("shortFirstName")
    @JvmField
    var shortFirstName: String? = null

    @SerializedName("hasSeat")
    @JvmField
    var hasSeat = false

    @SerializedName("selectedPassenger")
    var selectedPassenger: String? = null

    @SerializedName("order")
    @JvmField
    var order = 0

    /**
     * Compares only order and returns -1, 1 or 0. For example, an order of 2 against 5 gives -1,
     * so the entry with 2 sorts first. Equal orders give 0, and a stable sort then keeps those
     * entries in their original relative order.
     */
    override fun compareTo(other: PriorityListPassenger): Int {
        return if (order < other.order) {
            -1
        } else if (order > other.order) {
            1
        } else {
            0
        }
    }
}
