/*
 * Models one seat-map row, whose seats come under the JSON key "cols", and derives row flags from
 * the seats' characteristics. Reading isAnExitRow also sets exitSide, so exitSide only means
 * something after that read.
 */
package com.ralriren.RalriRenAndroid.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName
import com.ralriren.RalriRenAndroid.data.remote.model.checkin.SeatCharacteristic

class SeatRowResponse {

    @SerializedName("number")
    @JvmField
    var number: Int = 0

    @SerializedName("overWing")
    var overWing: Boolean = false

    @SerializedName("cols")
    @JvmField
    var seats: List<SeatResponse>? = null

    /**
     * Gson skips this field because it is transient. It stays EXIT_BOTH until isAnExitRow finds an
     * exit seat.
     */
    @Transient
    var exitSide = ExitSide.EXIT_BOTH
        private set

    val isAnExitRow: Boolean
        get() {
            val rowExitSide = HashSet<Int>()
            var hasExit = false
            var hasExitLeft = false
            var hasExitRight = false
            // Requires seats to be non-null. Positions are counted from 1.
            seats!!.forEach { seatResponse ->
                if (seatResponse.hasCharacteristic(SeatCharacteristic.EXIT)) {
                    rowExitSide.add(seats!!.indexOf(seatResponse) + 1)
                    hasExit = true
                }
            }
            if (hasExit) {
                val seatCount = seats!!.size
                for (index in rowExitSide) {
                    // A position at or before the midpoint counts as left. With 6 seats, position
                    // 3 gives 0 (left) and position 4 gives -2 (right). With 7 seats, the middle
                    // position 4 gives -1 and counts as right.
                    if (seatCount - 2 * index >= 0) {
                        hasExitLeft = true
                    } else {
                        hasExitRight = true
                    }
                }
                exitSide = when {
                    hasExitLeft && hasExitRight -> ExitSide.EXIT_BOTH
                    hasExitLeft -> ExitSide.EXIT_LEFT
                    else -> ExitSide.EXIT_RIGHT
                }
            }
            return hasExit
        }

    fun hasAPremiumSeat(): Boolean {
        for (seatResponse in seats!!) {
            if (seatResponse.hasCharacteristic(SeatCharacteristic.PREMIUM)) return true
        }
        return false
    }

    fun hasAPremiumPlusSeat(): Boolean {
        for (seatResponse in seats!!) {
            if (seatResponse.hasCharacteristic(SeatCharacteristic.PREMIUM_PLUS) ||
                    seatResponse.seatGroupId != null && seatResponse.type!!.contains("EMS_PLUS_BLOCKED")) {
                return true
            }
        }
        return false
    }

    enum class ExitSide {
        EXIT_LEFT,
        EXIT_RIGHT,
        EXIT_BOTH
    }
}
