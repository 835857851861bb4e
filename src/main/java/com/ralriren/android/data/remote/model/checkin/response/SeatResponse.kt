/*
 * Describes one seat in a seat map, either parsed by Gson or built from another seat or a
 * passenger's seat. Its characteristic strings are matched against SeatCharacteristic names to
 * build an enum list, test for one trait, or decide whether an overlay shows.
 * addSeatCharacteristics fills them from the matching seat in a seat map.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName
import com.ralriren.android.data.remote.model.checkin.SeatCharacteristic
import com.ralriren.android.data.remote.model.checkin.SeatMapResponse
import com.ralriren.android.utilities.Currency

import java.io.Serializable

import kotlin.jvm.JvmField

class SeatResponse : Serializable {
    @JvmField
    @SerializedName("seatNum")
    var seatNum: String? = null

    @SerializedName("position")
    var position: String? = null

    @JvmField
    @SerializedName("seatGroupId")
    var seatGroupId: String? = null

    @JvmField
    @SerializedName("type")
    var type: String? = null

    @SerializedName("label")
    var label: String? = null

    @SerializedName("seatCharacteristics")
    var seatCharacteristics: List<String>? = null

    @SerializedName("iconCode")
    var iconCode: String? = null

    @SerializedName("priceUri")
    var priceUri: String? = null

    /**
     * Keyed by the passenger number as text, such as "1"; shouldShowOverlay reads it with a
     * fallback of 0.
     */
    @JvmField
    @SerializedName("cost")
    var cost: MutableMap<String, Float> = HashMap()

    @SerializedName("evenMoreSpeedStatus")
    var evenMoreSpeedStatus: MutableMap<String, String> = HashMap()

    @SerializedName("currency")
    var currency: Currency? = null

    constructor()

    constructor(sr: SeatResponse) {
        seatNum = sr.seatNum
        position = sr.position
        seatGroupId = sr.seatGroupId
        type = sr.type
        label = sr.label
        seatCharacteristics = sr.seatCharacteristics
        iconCode = sr.iconCode
        priceUri = sr.priceUri
        cost = sr.cost
        currency = sr.currency
    }

    /**
     * Copies only the number, position and seat group, so characteristics stay null and cost stays
     * empty until filled, for example by addSeatCharacteristics.
     */
    constructor(passengerSeatResponse: PassengerSeatResponse) {
        seatNum = passengerSeatResponse.number
        position = passengerSeatResponse.position
        seatGroupId = passengerSeatResponse.seatGroupId
    }

    override fun toString(): String {
        // Null fields print as "null"; for example, seat 12A in group G gives [12A "G"].
        return String.format("[%s \"%s\"]", seatNum, seatGroupId)
    }

    fun transformSeatCharacteristics(): List<SeatCharacteristic> {
        val seatCharacteristicsList = mutableListOf<SeatCharacteristic>()
        val seatCharacteristics = seatCharacteristics
        val seatCharacteristicTypes = SeatCharacteristic.values()

        // A null list and an empty list both yield an empty result, never null.
        if (seatCharacteristics == null) {
            return seatCharacteristicsList
        } else if (seatCharacteristics.isEmpty()) {
            return seatCharacteristicsList
        } else {
            val count = seatCharacteristics.size
            // Matching is exact and case-sensitive. Order is kept, unknown ids are dropped and
            // duplicates repeat, so ["EXIT", "exit", "EXIT"] yields [EXIT, EXIT].
            for (i in 0 until count) {
                val id = seatCharacteristics[i]
                for (seatCharacteristic in seatCharacteristicTypes) {
                    if (seatCharacteristic.name == id) {
                        seatCharacteristicsList.add(seatCharacteristic)
                        break
                    }
                }
            }
        }
        return seatCharacteristicsList
    }

    fun hasCharacteristic(characteristic: SeatCharacteristic): Boolean {
        seatCharacteristics?.let {
            if (it.isNotEmpty()) {
                it.forEach { seatCharacteristic ->
                    if (characteristic.name == seatCharacteristic) {
                        // Because forEach is inline, this returns from hasCharacteristic itself at
                        // the first string equal to the enum name.
                        return true
                    }
                }
            }
        }
        return false
    }

    fun shouldShowOverlay(selectedPassenger: Int): Boolean {
        val seatCharacteristics = transformSeatCharacteristics()
        // For example, selectedPassenger 2 reads cost["2"]; a missing entry counts as 0, so only
        // recognised characteristics can then trigger the overlay.
        val seatCost = cost[selectedPassenger.toString()] ?: 0f
        return seatCharacteristics.isNotEmpty() || seatCost > 0f
    }

    fun addSeatCharacteristics(seatMapResponse: SeatMapResponse?) {
        seatMapResponse?.cabins?.forEach { cabinResponse ->
            cabinResponse.rows?.forEach { seatRowResponse ->
                seatRowResponse.seats?.forEach {
                    // Because forEach is inline, the returns below leave the whole method, so only
                    // the first seat with this seatNum is used; a null seatNum never matches.
                    if (it.seatNum != null && it.seatNum == seatNum) {
                        // When the matched seat has no characteristics, the current list is left
                        // unchanged.
                        if (it.seatCharacteristics == null) return

                        val characteristics = mutableListOf<String>()
                        // The list is replaced by a new list filled with the matched seat's
                        // strings; it is not merged with any list already present.
                        seatCharacteristics = characteristics
                        it.seatCharacteristics?.let { characteristics.addAll(it) }
                        return
                    }
                }
            }
        }
    }
}
