/*
 * One seat-map row, with its number, wing flag and seats read from the "cols" key. isAnExitRow
 * scans for exit seats and records which half of the row they sit in, and hasAPremiumSeat checks
 * for any premium seat.
 */
package com.ralriren.android.data.remote.model.checkin.response

import com.google.gson.annotations.SerializedName
import com.ralriren.android.data.remote.model.checkin.SeatCharacteristic

import kotlin.jvm.JvmField

class SeatRowResponse {
    @JvmField
    @SerializedName("number")
    var number: Int = 0
    @SerializedName("overWing")
    var overWing: Boolean = false
    @JvmField
    @SerializedName("cols")
    var seats: List<SeatResponse>? = null

    /**
     * Marked transient, so Gson skips it. It stays EXIT_BOTH until isAnExitRow finds an exit seat,
     * so that method must run first.
     */
    @Transient
    var exitSide = ExitSide.EXIT_BOTH
        private set

    enum class ExitSide {
        EXIT_LEFT, EXIT_RIGHT, EXIT_BOTH
    }

    fun isAnExitRow(): Boolean {
        val positions = HashSet<Int>()
        var isAnExitRow = false

        seats?.forEach {
            if (it.hasCharacteristic(SeatCharacteristic.EXIT)) {
                isAnExitRow = true
                // Positions are 1-based seat indexes, and the set keeps each one only once.
                positions.add(seats!!.indexOf(it) + 1)
            }
        }

        if (isAnExitRow) {
            var emptyRight = false
            var emptyLeft = false

            val size = seats!!.size

            positions.forEach {
                // Positions in the first half count as left: with 6 seats, position 3 gives 0
                // (left) and position 4 gives -2 (right), while exits at positions 1 and 6 give
                // EXIT_BOTH.
                if (size - it*2 >= 0) {
                    emptyLeft = true
                } else {
                    emptyRight = true
                }
            }

            exitSide = if (emptyLeft && emptyRight) {
                ExitSide.EXIT_BOTH
            } else if (emptyLeft) {
                ExitSide.EXIT_LEFT
            } else {
                ExitSide.EXIT_RIGHT
            }
        }

        return isAnExitRow
    }

    fun hasAPremiumSeat(): Boolean {

        seats?.forEach {
            if (it.hasCharacteristic(SeatCharacteristic.PREMIUM)) {
                return true
            }
        }
        return false
    }
}
