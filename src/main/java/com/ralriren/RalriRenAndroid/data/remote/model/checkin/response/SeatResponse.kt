/*
 * Holds one seat as Gson parses it from the check-in seat map JSON, and answers questions about
 * its characteristic strings. The names arrive as raw strings. hasCharacteristic and
 * transformSeatCharacteristics match them against SeatCharacteristic enum names, and
 * shouldShowOverlay builds on the latter. addSeatCharacteristics fills the list from a
 * SeatMapResponse by matching the seat number.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.SeatCharacteristic
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.SeatMapResponse
import com.ralriren.RalriRenAndroid.utilities.Currency
import java.io.Serializable

class SeatResponse : Serializable {

    @SerializedName("seatNum")
    @JvmField
    var seatNum: String? = null

    @SerializedName("position")
    var position: String? = null

    @SerializedName("seatGroupId")
    @JvmField
    var seatGroupId: String? = null

    @SerializedName("exitSeat")
    var exitSeat: Boolean = false

    @SerializedName("nwdSeat")
    var noWindowSeat: Boolean = false

    @SerializedName("type")
    @JvmField
    var type: String? = null

    @SerializedName("label")
    var label: String? = null

    @SerializedName("seatCharacteristics")
    var seatCharacteristics: MutableList<String>? = null

    @SerializedName("iconCode")
    var iconCode: String? = null

    @SerializedName("cost")
    @JvmField
    var cost: MutableMap<String, Float> = HashMap()

    @SerializedName("priceUri")
    var priceUri: String? = null

    @SerializedName("evenMoreSpeedStatus")
    var evenMoreSpeedStatus: MutableMap<String, String> = HashMap()

    @SerializedName("currency")
    var currency: Currency? = null

    constructor() {}

    /**
     * Copies the fields one by one. seatCharacteristics and cost get the same list and map objects
     * as sr, so changing their contents in place shows in both seats.
     */
    constructor(sr: SeatResponse) {
        seatNum = sr.seatNum
        position = sr.position
        exitSeat = sr.exitSeat
        noWindowSeat = sr.noWindowSeat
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
     * Takes only number, position and seatGroupId; every other field keeps its default of null,
     * false or an empty map.
     */
    constructor(passengerSeatResponse: PassengerSeatResponse) {
        seatNum = passengerSeatResponse.number
        position = passengerSeatResponse.position
        seatGroupId = passengerSeatResponse.seatGroupId
    }

    /**
     * Replaces the seat characteristics of this seat with those of the seat with the same number
     * in the Seat Map API response.
     *
     * @param seatMapResponse the Seat Map API response
     */
    fun addSeatCharacteristics(seatMapResponse: SeatMapResponse?) {
        // A null response or a null cabin list leaves the characteristics unchanged.
        val cabins = seatMapResponse?.cabins ?: return
        for (cabin in cabins) {
            val rowResponses = cabin.rows ?: continue
            for (rowResponse in rowResponses) {
                val seatResponses = rowResponse.seats ?: continue
                // The search stops at the first seat, in any row, whose non-null number matches;
                // if no seat matches, nothing changes.
                seatResponses
                        .firstOrNull { it.seatNum != null && it.seatNum == seatNum }
                        ?.let { seatResponse ->
                            if (seatResponse.seatCharacteristics == null) return
                            // If the matched seat has null characteristics, the method has already
                            // returned and the current list stays. Otherwise the old list is
                            // replaced by a new list holding copies of the matched seat's strings,
                            // not shared with that seat.
                            seatCharacteristics = ArrayList()
                            val responseCharacteristics = seatResponse.seatCharacteristics
                                    ?: return
                            val characteristics = seatCharacteristics ?: return
                            characteristics.addAll(responseCharacteristics)
                            return
                        }
            }
        }
    }

    /**
     * Uses exact, case-sensitive equality with the enum constant's name, so EXIT matches only
     * "EXIT".
     */
    fun hasCharacteristic(characteristic: SeatCharacteristic): Boolean {
        val characteristics = seatCharacteristics
        // Terminate early if there are no characteristics or it is an empty list.
        if (characteristics == null || characteristics.size == 0) return false
        for (item in characteristics) {
            if (characteristic.name == item) return true
        }
        return false
    }

    /**
     * True when at least one raw string names a known SeatCharacteristic; unknown strings alone
     * give false.
     */
    fun shouldShowOverlay(): Boolean {
        return transformSeatCharacteristics().isNotEmpty()
    }

    override fun toString(): String {
        // Prints, for example, [12A "G1"]; null fields print as null.
        return String.format("[%s \"%s\"]", seatNum, seatGroupId)
    }

    // Maps the raw characteristic names to the known SeatCharacteristic values.
    fun transformSeatCharacteristics(): List<SeatCharacteristic> {
        val transformedCharacteristics = ArrayList<SeatCharacteristic>()
        val seatCharacteristics = SeatCharacteristic.values()
        val seatCharacteristicsResult = this.seatCharacteristics
        if (seatCharacteristicsResult == null || seatCharacteristicsResult.size == 0) {
            return transformedCharacteristics
        }

        // The output keeps the raw list's order, drops unknown names and repeats repeated ones, so
        // ["EXIT","X","EXIT"] gives [EXIT, EXIT]. Enum names are unique, so each raw name adds at
        // most one value.
        seatCharacteristicsResult.forEach { jsonCharacteristic ->
            seatCharacteristics.forEach { seatCharacteristic ->
                if (seatCharacteristic.name == jsonCharacteristic) {
                    transformedCharacteristics.add(seatCharacteristic)
                    return@forEach
                }
            }
        }

        return transformedCharacteristics
    }
}
