/*
 * ItineraryLeg holds one flight leg of an itinerary segment: its airports, flight number,
 * scheduled, estimated and actual times, gates, terminals, carrier codes, user flags and a
 * FlightStatus. Derived properties pick the most relevant departure or arrival time, preferring
 * actual, then estimated, then scheduled, and feed the boarding-time, delay and display-window
 * checks. The is* status properties pass through to flightStatus and read false when it is absent.
 * Every time check reads the clock when it is called, so results change as time passes and nothing
 * is cached. Equality and hashing cover every property except id.
 */
package com.ralriren.RalriRenAndroid.data.local.model.itinerary

import com.ralriren.RalriRenAndroid.utilities.DateUtils
import com.ralriren.RalriRenAndroid.utilities.FlightStatus
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The primary constructor takes named arguments, most with defaults. The secondary constructor
 * follows the table's column order and never sets status, statusString or the four dynamic*
 * strings, so a leg built from it has those as null. The generated equals and hashCode of this
 * data class are replaced by the explicit overrides further down.
 */
data class ItineraryLeg(
        val id: Int? = null,
        val itinerarySegmentFk: String,
        val departureAirportCodeFk: String,
        val arrivalAirportCodeFk: String,
        val flightNumber: String? = null,
        val sequence: String,
        val departureTimeScheduled: Date? = null,
        val departureTimeEstimated: Date? = null,
        val departureTimeActual: Date? = null,
        val arrivalTimeScheduled: Date? = null,
        val arrivalTimeEstimated: Date? = null,
        val arrivalTimeActual: Date? = null,
        val flightDate: Date? = null,
        val status: Int? = null,
        val statusString: String? = null,
        val arrivalGate: String? = null,
        val departureGate: String? = null,
        val arrivalTerminal: String? = null,
        val departureTerminal: String? = null,
        val airlineCodeFk: String? = null,
        val marketingCarrierCode: String? = null,
        val carrierCode: String? = null,
        val tailNumber: String? = null,
        val carouselId: String? = null,
        val isInWatchList: Boolean? = null,
        val isReceivingNotifications: Boolean? = null,
        val hasReminder: Boolean? = null,
        val isThruFlightLeg: Boolean? = null,
        val dynamicScheduledBoardingTime: String? = null,
        val dynamicEstimatedBoardingTime: String? = null,
        val dynamicScheduledDoorsClosed: String? = null,
        val dynamicEstimatedDoorsClosed: String? = null,
        val flightStatus: FlightStatus? = null,
        val isScheduledChange: Boolean? = null,
        val oalConfirmation: String? = null,
        val departureAirportName: String = "",
        val arrivalAirportName: String = "",
        val departureTimeOffsetSeconds: Int = 0,
        val arrivalTimeOffsetSeconds: Int = 0,
        val scheduledBoardingTime: Date? = null,
        val doorsClosed: Date? = null,
        val flightDateOffsetSeconds: Int = 0
) {

    /**
     * The row as the itinerary_leg table stores it, in its column order.
     */
    constructor(
            id: Int?, itinerarySegmentFk: String, departureAirportCodeFk: String,
            departureAirportName: String, arrivalAirportCodeFk: String, arrivalAirportName: String,
            flightNumber: String?, sequence: String, departureTimeScheduled: Date?,
            departureTimeEstimated: Date?, departureTimeActual: Date?, departureTimeOffsetSeconds: Int,
            arrivalTimeScheduled: Date?, arrivalTimeEstimated: Date?, arrivalTimeActual: Date?,
            arrivalTimeOffsetSeconds: Int, boardingTime: Date?, doorsClosed: Date?, flightDate: Date?,
            flightDateOffsetSeconds: Int, arrivalGate: String?, departureGate: String?,
            arrivalTerminal: String?, departureTerminal: String?, airlineCodeFk: String?,
            marketingCarrierCode: String?, carrierCode: String?, tailNumber: String?, carouselId: String?,
            isInWatchList: Boolean?, isReceivingNotifications: Boolean?, hasReminder: Boolean?,
            isThruFlightLeg: Boolean?, flightStatus: FlightStatus?, isScheduledChange: Boolean?,
            oalConfirmation: String?
    ) : this(id = id, itinerarySegmentFk = itinerarySegmentFk,
            departureAirportCodeFk = departureAirportCodeFk, arrivalAirportCodeFk = arrivalAirportCodeFk,
            flightNumber = flightNumber, sequence = sequence,
            departureTimeScheduled = departureTimeScheduled, departureTimeEstimated = departureTimeEstimated,
            departureTimeActual = departureTimeActual, arrivalTimeScheduled = arrivalTimeScheduled,
            arrivalTimeEstimated = arrivalTimeEstimated, arrivalTimeActual = arrivalTimeActual,
            flightDate = flightDate, arrivalGate = arrivalGate, departureGate = departureGate,
            arrivalTerminal = arrivalTerminal, departureTerminal = departureTerminal,
            airlineCodeFk = airlineCodeFk, marketingCarrierCode = marketingCarrierCode,
            carrierCode = carrierCode, tailNumber = tailNumber, carouselId = carouselId,
            isInWatchList = isInWatchList, isReceivingNotifications = isReceivingNotifications,
            hasReminder = hasReminder, isThruFlightLeg = isThruFlightLeg, flightStatus = flightStatus,
            isScheduledChange = isScheduledChange, oalConfirmation = oalConfirmation,
            departureAirportName = departureAirportName, arrivalAirportName = arrivalAirportName,
            departureTimeOffsetSeconds = departureTimeOffsetSeconds,
            arrivalTimeOffsetSeconds = arrivalTimeOffsetSeconds, scheduledBoardingTime = boardingTime,
            doorsClosed = doorsClosed, flightDateOffsetSeconds = flightDateOffsetSeconds)


    // Strips every leading zero with the regex ^0+, so "0042" becomes "42" and "000" becomes an
    // empty string; a null flight number stays null.
    val displayFlightNumber: String?
        get() {
            return flightNumber?.replace("^0+".toRegex(), "")
        }

    // The fallback builds on mostRelevantDepartureTime, so it follows delays: an estimated
    // departure of 10:40 with no actual time gives a boarding time of 10:05. The result is null
    // only when there is neither a stored boarding time nor a usable departure time.
    val boardingTime: Date?
        get() {
            // the stored boarding time when the leg has one, else boarding starts 35 minutes
            // before departure
            return scheduledBoardingTime ?: mostRelevantDepartureTime?.let { Date(it.time - 2100000) }
        }

    // A value equal to Date(0), the epoch, is skipped as though it were null. For example, an
    // actual time of Date(0) with an estimate of 14:05 yields 14:05. The result is null only when
    // all three departure times are null or the epoch.
    val mostRelevantDepartureTime: Date?
        get() {
            return if (departureTimeActual != null && departureTimeActual != Date(0)) departureTimeActual
            else if (departureTimeEstimated != null && departureTimeEstimated != Date(0)) departureTimeEstimated
            else if (departureTimeScheduled != null && departureTimeScheduled != Date(0)) departureTimeScheduled
            else null
        }

    // Applies the same order and the same epoch rule as mostRelevantDepartureTime, using the three
    // arrival times.
    val mostRelevantArrivalTime: Date?
        get() {
            return if (arrivalTimeActual != null && arrivalTimeActual != Date(0)) arrivalTimeActual
            else if (arrivalTimeEstimated != null && arrivalTimeEstimated != Date(0)) arrivalTimeEstimated
            else if (arrivalTimeScheduled != null && arrivalTimeScheduled != Date(0)) arrivalTimeScheduled
            else null
        }

    // The order of the when branches matters: a delayed status wins even after landing, and a
    // landed or arrived leg is otherwise never delayed. If neither holds, the leg counts as
    // delayed when the estimate is more than 900000 ms (15 minutes) after the scheduled time.
    // Scheduled 10:00 with an estimate of 10:16 is delayed; an estimate of exactly 10:15 is not.
    val isArrivalDelayed: Boolean
        get() {
            return when {
                isDelayed -> true
                isLanded || isArrived -> false
                // The !! expects arrivalTimeScheduled to be set whenever an arrival estimate
                // exists.
                arrivalTimeEstimated != null -> arrivalTimeEstimated!!.time - arrivalTimeScheduled!!.time > 900000L
                else -> false
            }
        }

    // The branch order is the same as in isArrivalDelayed. Scheduled 10:00 with an estimated
    // departure of 10:20 gives a gap of 1200000 ms, which is more than 900000 ms, so the leg is
    // delayed.
    val isDepartureDelayed: Boolean
        get() {
            return when {
                isDelayed -> true
                isLanded || isArrived -> false
                // An estimate without a scheduled departure is not delayed; only a gap over 15
                // minutes counts as delayed.
                departureTimeEstimated != null && departureTimeScheduled != null -> departureTimeEstimated!!.time - departureTimeScheduled!!.time > 900000L
                else -> false
            }
        }

    // Any negative gap counts, even a single millisecond, and the flight status is not consulted.
    // Scheduled 10:00 with an estimate of 09:58 is early.
    val isDepartureEarly: Boolean
        get() {
            return departureTimeEstimated != null && departureTimeScheduled != null && departureTimeEstimated!!.time - departureTimeScheduled!!.time < 0
        }

    // Mirrors isDepartureEarly for arrivals: it needs both arrival times and is true for any
    // estimate before the scheduled time.
    val isArrivalEarly: Boolean
        get() {
            return arrivalTimeEstimated != null && arrivalTimeScheduled != null && arrivalTimeEstimated!!.time - arrivalTimeScheduled!!.time < 0
        }

    // Gives whole seconds until the scheduled departure, truncated toward zero, and turns negative
    // once that time has passed. A departure 90 minutes away gives 5400. The !! requires
    // departureTimeScheduled to be set.
    val countDownToSTD: Int
        get() {
            val diffInMs = departureTimeScheduled!!.time - Date().time
            return (diffInMs / 1000).toInt()
        }

    // The difference is negative for an arrival still in the future, so every upcoming arrival is
    // inside the window. A leg with no usable arrival time reads false.
    val isArrivalWithinDisplayWindow: Boolean
        get() {
            return mostRelevantArrivalTime?.time?.let {
                val diff = System.currentTimeMillis() - it
                diff < ARRIVAL_WINDOW_MILLIS
            } ?: false
        }

    // This uses the same 30 minutes as the window, so at most one of the two checks is true at a
    // time. At exactly 30 minutes past arrival, both are false.
    val isArrivalPastMaximum: Boolean
        get() {
            return mostRelevantArrivalTime?.time?.let {
                val diff = System.currentTimeMillis() - it
                diff > MAXIMUM_DISPLAY_TIME
            } ?: false
        }

    // This and each is* property below it, through isTechStop, asks flightStatus and reads false
    // when no status is set.
    val isAirReturn: Boolean
        get() {
            return flightStatus?.isAirReturn() ?: false
        }

    val isArrived: Boolean
        get() {
            return flightStatus?.isArrived() ?: false
        }

    val isBoarding: Boolean
        get() {
            return flightStatus?.isBoarding() ?: false
        }

    val isCancelled: Boolean
        get() {
            return flightStatus?.isCancelled() ?: false
        }

    val isDelayed: Boolean
        get() {
            return flightStatus?.isDelayed() ?: false
        }

    val isDelayedStubNewOrigin: Boolean
        get() {
            return flightStatus?.isDelayedStubNewOrigin() ?: false
        }

    val isDeparted: Boolean
        get() {
            return flightStatus?.isDeparted() ?: false
        }

    val isDiverted: Boolean
        get() {
            return flightStatus?.isDiverted() ?: false
        }

    val isDoorsClosed: Boolean
        get() {
            return flightStatus?.isDoorsClosed() ?: false
        }

    val isLanded: Boolean
        get() {
            return flightStatus?.isLanded() ?: false
        }

    val isPreDeparture: Boolean
        get() {
            return flightStatus?.isPreDeparture() ?: false
        }

    val isReturnToGate: Boolean
        get() {
            return flightStatus?.isReturnToGate() ?: false
        }

    val isStubNewOrigin: Boolean
        get() {
            return flightStatus?.isStubNewOrigin() ?: false
        }

    val isTechStop: Boolean
        get() {
            return flightStatus?.isTechStop() ?: false
        }

    // The test is an arrival more than 30 minutes before now. This is the same condition as
    // isArrivalPastMaximum, but it is computed with a Calendar.
    val isPast: Boolean
        get() {
            val thirtyMinutesAgo = Calendar.getInstance()
            thirtyMinutesAgo.add(Calendar.MINUTE, -30)

            return mostRelevantArrivalTime?.let { it.time < thirtyMinutesAgo.time.time } ?: false
        }

    // True while now is earlier than the most relevant departure minus the cutoff. With a
    // departure at 12:00 and a cutoffMs of 3600000, it is true until 11:00. A negative cutoff
    // moves the limit past departure. With no usable departure time, it reads false.
    fun isBeforeDepartureCutoff(cutoffMs: Int): Boolean {
        return mostRelevantDepartureTime?.let {
            Date().time < (it.time - cutoffMs)
        } ?: false
    }

    // Only the actual departure time counts; estimated and scheduled times are ignored. An actual
    // time equal to Date(0) reads true, because now is always at or after the epoch.
    fun hasAlreadyDeparted(): Boolean {
        return departureTimeActual?.let {
            Date().time >= it.time
        } ?: false
    }

    // The window runs from two hours ago to 14 days ahead, which is 1209600000 ms; the 14L keeps
    // the product in Long. Whether the two ends are inclusive is decided by DateUtils.isBetween. A
    // null scheduled arrival reads false.
    fun isScheduledArrivalWithinTwoWeeks(): Boolean {
        return arrivalTimeScheduled?.run {
            val twoHoursMs: Long = 7200000

            val nowDate: Date = Date()
            val nowMillis: Long = nowDate.time
            val twoWeeksInMillis: Long = 14L * 24 * 3600 * 1000

            val twoHoursAgo: Long = nowMillis - twoHoursMs
            val twoWeeksFromNow: Long = nowMillis + twoWeeksInMillis

            DateUtils.isBetween(this, twoHoursAgo, twoWeeksFromNow)
        } ?: false
    }

    // One day is 86400000 ms. How a null scheduled departure is handled is left to
    // DateUtils.isWithinOffsetFromNow.
    fun isScheduledDepartureWithin24Hours(): Boolean {
        val scheduledDeparture: Date? = departureTimeScheduled
        val millisPerDay: Long = 86400000L

        return DateUtils.isWithinOffsetFromNow(scheduledDeparture, millisPerDay)
    }

    // True for any scheduled departure no more than 172800000 ms (48 hours) ahead. That includes
    // departures already in the past, because their difference is negative. A null departure reads
    // false.
    fun isScheduledDepartureLessThan48HoursAway(): Boolean {
        return departureTimeScheduled?.let {
            val diffMillis = it.time - System.currentTimeMillis()
            diffMillis <= 172800000
        } ?: false
    }

    // Passes an offset of minus one day, 86400000 ms, to DateUtils, which also decides how null is
    // handled.
    fun isScheduledDepartureAfter24HoursAgo(): Boolean {
        return DateUtils.isAfterOffsetFromNow(departureTimeScheduled, -86400000L)
    }

    // Unlike isScheduledDepartureLessThan48HoursAway, this one leaves null handling and the
    // boundary to DateUtils.isBeforeOffsetFromNow.
    fun isScheduledDepartureBefore48HoursFromNow(): Boolean {
        return DateUtils.isBeforeOffsetFromNow(departureTimeScheduled, 172800000L)
    }

    // Uses the same helper as isScheduledDepartureBefore48HoursFromNow, but with a 24-hour offset.
    fun isScheduledDepartureAtLeastWithin24Hours(): Boolean {
        return DateUtils.isBeforeOffsetFromNow(departureTimeScheduled, 86400000L)
    }

    // id is not part of equality or the hash code
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItineraryLeg) return false

        // Each remaining property is compared, including status, statusString and the dynamic*
        // strings. Dates are compared by their millisecond value, so two legs loaded from
        // different rows with the same content are equal.
        if (itinerarySegmentFk != other.itinerarySegmentFk) return false
        if (departureAirportCodeFk != other.departureAirportCodeFk) return false
        if (arrivalAirportCodeFk != other.arrivalAirportCodeFk) return false
        if (flightNumber != other.flightNumber) return false
        if (sequence != other.sequence) return false
        if (departureTimeScheduled != other.departureTimeScheduled) return false
        if (departureTimeEstimated != other.departureTimeEstimated) return false
        if (departureTimeActual != other.departureTimeActual) return false
        if (arrivalTimeScheduled != other.arrivalTimeScheduled) return false
        if (arrivalTimeEstimated != other.arrivalTimeEstimated) return false
        if (arrivalTimeActual != other.arrivalTimeActual) return false
        if (flightDate != other.flightDate) return false
        if (status != other.status) return false
        if (statusString != other.statusString) return false
        if (arrivalGate != other.arrivalGate) return false
        if (departureGate != other.departureGate) return false
        if (arrivalTerminal != other.arrivalTerminal) return false
        if (departureTerminal != other.departureTerminal) return false
        if (airlineCodeFk != other.airlineCodeFk) return false
        if (marketingCarrierCode != other.marketingCarrierCode) return false
        if (carrierCode != other.carrierCode) return false
        if (tailNumber != other.tailNumber) return false
        if (carouselId != other.carouselId) return false
        if (isInWatchList != other.isInWatchList) return false
        if (isReceivingNotifications != other.isReceivingNotifications) return false
        if (hasReminder != other.hasReminder) return false
        if (isThruFlightLeg != other.isThruFlightLeg) return false
        if (dynamicScheduledBoardingTime != other.dynamicScheduledBoardingTime) return false
        if (dynamicEstimatedBoardingTime != other.dynamicEstimatedBoardingTime) return false
        if (dynamicScheduledDoorsClosed != other.dynamicScheduledDoorsClosed) return false
        if (dynamicEstimatedDoorsClosed != other.dynamicEstimatedDoorsClosed) return false
        if (flightStatus != other.flightStatus) return false
        if (isScheduledChange != other.isScheduledChange) return false
        if (oalConfirmation != other.oalConfirmation) return false
        if (departureAirportName != other.departureAirportName) return false
        if (arrivalAirportName != other.arrivalAirportName) return false
        if (departureTimeOffsetSeconds != other.departureTimeOffsetSeconds) return false
        if (arrivalTimeOffsetSeconds != other.arrivalTimeOffsetSeconds) return false
        if (scheduledBoardingTime != other.scheduledBoardingTime) return false
        if (doorsClosed != other.doorsClosed) return false
        if (flightDateOffsetSeconds != other.flightDateOffsetSeconds) return false

        return true
    }

    // Folds the same properties as equals, in the same order, with the multiplier 31, so equal
    // legs always hash alike. Null values add 0, and Int properties are added as they are.
    // Overflow simply wraps. When a property is added, it must go into both equals and this
    // method.
    override fun hashCode(): Int {
        var result = itinerarySegmentFk.hashCode()
        result = 31 * result + departureAirportCodeFk.hashCode()
        result = 31 * result + arrivalAirportCodeFk.hashCode()
        result = 31 * result + (flightNumber?.hashCode() ?: 0)
        result = 31 * result + sequence.hashCode()
        result = 31 * result + (departureTimeScheduled?.hashCode() ?: 0)
        result = 31 * result + (departureTimeEstimated?.hashCode() ?: 0)
        result = 31 * result + (departureTimeActual?.hashCode() ?: 0)
        result = 31 * result + (arrivalTimeScheduled?.hashCode() ?: 0)
        result = 31 * result + (arrivalTimeEstimated?.hashCode() ?: 0)
        result = 31 * result + (arrivalTimeActual?.hashCode() ?: 0)
        result = 31 * result + (flightDate?.hashCode() ?: 0)
        result = 31 * result + (status ?: 0)
        result = 31 * result + (statusString?.hashCode() ?: 0)
        result = 31 * result + (arrivalGate?.hashCode() ?: 0)
        result = 31 * result + (departureGate?.hashCode() ?: 0)
        result = 31 * result + (arrivalTerminal?.hashCode() ?: 0)
        result = 31 * result + (departureTerminal?.hashCode() ?: 0)
        result = 31 * result + (airlineCodeFk?.hashCode() ?: 0)
        result = 31 * result + (marketingCarrierCode?.hashCode() ?: 0)
        result = 31 * result + (carrierCode?.hashCode() ?: 0)
        result = 31 * result + (tailNumber?.hashCode() ?: 0)
        result = 31 * result + (carouselId?.hashCode() ?: 0)
        result = 31 * result + (isInWatchList?.hashCode() ?: 0)
        result = 31 * result + (isReceivingNotifications?.hashCode() ?: 0)
        result = 31 * result + (hasReminder?.hashCode() ?: 0)
        result = 31 * result + (isThruFlightLeg?.hashCode() ?: 0)
        result = 31 * result + (dynamicScheduledBoardingTime?.hashCode() ?: 0)
        result = 31 * result + (dynamicEstimatedBoardingTime?.hashCode() ?: 0)
        result = 31 * result + (dynamicScheduledDoorsClosed?.hashCode() ?: 0)
        result = 31 * result + (dynamicEstimatedDoorsClosed?.hashCode() ?: 0)
        result = 31 * result + (flightStatus?.hashCode() ?: 0)
        result = 31 * result + (isScheduledChange?.hashCode() ?: 0)
        result = 31 * result + (oalConfirmation?.hashCode() ?: 0)
        result = 31 * result + departureAirportName.hashCode()
        result = 31 * result + arrivalAirportName.hashCode()
        result = 31 * result + departureTimeOffsetSeconds
        result = 31 * result + arrivalTimeOffsetSeconds
        result = 31 * result + (scheduledBoardingTime?.hashCode() ?: 0)
        result = 31 * result + (doorsClosed?.hashCode() ?: 0)
        result = 31 * result + flightDateOffsetSeconds
        return result
    }

    // Both constants are 30 minutes, which is 1800000 ms. Because they share this value, the
    // display window and the past-maximum check meet at a single boundary.
    companion object {
        val MAXIMUM_DISPLAY_TIME = TimeUnit.MILLISECONDS.convert(30, TimeUnit.MINUTES)
        val ARRIVAL_WINDOW_MILLIS = TimeUnit.MILLISECONDS.convert(30, TimeUnit.MINUTES)
    }

}
