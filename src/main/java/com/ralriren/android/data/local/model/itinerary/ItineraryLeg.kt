/*
 * Holds one leg of an itinerary segment (airports, flight number, scheduled, estimated and actual
 * times, gates and status) and derives display values and time-window checks from it. The status
 * checks all delegate to the nullable flightStatus and read as false when it is null. The time
 * checks pick the most relevant time (actual, then estimated, then scheduled, skipping epoch-zero
 * values) and compare it with the clock at the moment of the call, so their answers change over
 * time even though every field is immutable. Equality and hashing are overridden so that the id
 * and the airport names do not count.
 */
package com.ralriren.android.data.local.model.itinerary

import common.AirportDateFormatter
import common.FlightStatus
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The three offset fields are stored and take part in equality, but no method in this class
 * applies them; every time check compares the raw Date millis with the device clock.
 */
data class ItineraryLeg(
    val id: Int? = null,
    val itinerarySegmentFk: String,
    val departureAirportCodeFk: String,
    val departureAirportName: String,
    val arrivalAirportCodeFk: String,
    val arrivalAirportName: String,
    val flightNumber: String? = null,
    val sequence: String,
    val departureTimeScheduled: Date? = null,
    val departureTimeEstimated: Date? = null,
    val departureTimeActual: Date? = null,
    val departureTimeOffsetSeconds: Int = 0,
    val arrivalTimeScheduled: Date? = null,
    val arrivalTimeEstimated: Date? = null,
    val arrivalTimeActual: Date? = null,
    val arrivalTimeOffsetSeconds: Int = 0,
    val boardingTime: Date? = null,
    val doorsClosed: Date? = null,
    val flightDate: Date? = null,
    val flightDateOffsetSeconds: Int = 0,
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
    val flightStatus: FlightStatus? = null,
    val isScheduledChange: Boolean? = null,
    val oalConfirmation: String? = null
) {

    /**
     * Leading zeros are stripped in both branches, e.g. flightNumber "0042" becomes "42". Only
     * when the segment has an interline leg and carrierCode is present is the carrier prepended
     * with a space, e.g. carrierCode "XY" gives "XY 42". A null flightNumber without that prefix
     * yields null.
     */
    fun getDisplayFlightNumber(hasInterlineLegInSegment: Boolean): String? {
        if (hasInterlineLegInSegment && carrierCode != null) {
            val joinCarrierAndFlightNumber = "$carrierCode ${flightNumber?.replaceFirst(Regex("^0+"), "")}"
            return joinCarrierAndFlightNumber
        }

        return flightNumber?.replaceFirst(Regex("^0+"), "")
    }

    /**
     * Seconds from now until the scheduled departure, negative once it has passed, null without a
     * scheduled time. Division truncates toward zero, so 90,500 ms ahead gives 90.
     */
    val countDownToSTD: Int?
        get() = departureTimeScheduled?.let {
            ((it.time - Date().time) / 1000).toInt()
        }

    /**
     * Needs a recorded actual departure that is not in the future; an estimated or scheduled time
     * alone never counts.
     */
    fun hasAlreadyDeparted(): Boolean {
        val nowMillis = Date().time
        val departureTimeActualMillis = departureTimeActual?.time
        return departureTimeActualMillis != null && nowMillis >= departureTimeActualMillis
    }

    /**
     * The precedence is actual, then estimated, then scheduled. A Date at epoch zero is treated as
     * unset, so an actual of Date(0) with an estimate present yields the estimate. Smart casts
     * work here because the fields are vals.
     */
    val mostRelevantArrivalTime: Date?
        get() {
            return when {
                arrivalTimeActual != null && arrivalTimeActual.time != 0L -> {
                    arrivalTimeActual
                }
                arrivalTimeEstimated != null && arrivalTimeEstimated.time != 0L -> {
                    arrivalTimeEstimated
                }
                arrivalTimeScheduled != null && arrivalTimeScheduled.time != 0L -> {
                    arrivalTimeScheduled
                }
                else -> null
            }
        }

    /**
     * The same precedence and epoch-zero rule as the arrival getter. isBeforeDepartureCutoff reads
     * this value.
     */
    val mostRelevantDepartureTime: Date?
        get() {
            return when {
                departureTimeActual != null && departureTimeActual.time != 0L -> {
                    departureTimeActual
                }
                departureTimeEstimated != null && departureTimeEstimated.time != 0L -> {
                    departureTimeEstimated
                }
                departureTimeScheduled != null && departureTimeScheduled.time != 0L -> {
                    departureTimeScheduled
                }
                else -> null
            }
        }

    /**
     * Each status method below uses "== true" so that a null flightStatus gives false rather than
     * null.
     */
    fun isAirReturn(): Boolean {
        return flightStatus?.isAirReturn() == true
    }

    fun isArrived(): Boolean {
        return flightStatus?.isArrived() == true
    }

    fun isBoarding(): Boolean {
        return flightStatus?.isBoarding() == true
    }

    fun isCancelled(): Boolean {
        return flightStatus?.isCancelled() == true
    }

    fun isDelayed(): Boolean {
        return flightStatus?.isDelayed() == true
    }

    fun isDelayedStubNewOrigin(): Boolean {
        return flightStatus?.isDelayedStubNewOrigin() == true
    }

    fun isDeparted(): Boolean {
        return flightStatus?.isDeparted() == true
    }

    fun isDiverted(): Boolean {
        return flightStatus?.isDiverted() == true
    }

    fun isDoorsClosed(): Boolean {
        return flightStatus?.isDoorsClosed() == true
    }

    fun isLanded(): Boolean {
        return flightStatus?.isLanded() == true
    }

    fun isPreDeparture(): Boolean {
        return flightStatus?.isPreDeparture() == true
    }

    fun isReturnToGate(): Boolean {
        return flightStatus?.isReturnToGate() == true
    }

    fun isStubNewOrigin(): Boolean {
        return flightStatus?.isStubNewOrigin() == true
    }

    fun isTechStop(): Boolean {
        return flightStatus?.isTechStop() == true
    }

    /**
     * True only when the estimate is strictly earlier than the schedule. If either time is
     * missing, the elvis returns leave the getter with false. Example: scheduled 10:00 and
     * estimated 09:55 give -300,000 ms, so the result is true; equal times give false.
     */
    val isDepartureEarly: Boolean
        get() {
            val isDelayed = (this.departureTimeEstimated?.time?.minus(this.departureTimeScheduled?.time ?: return false)
                ?: return false) < 0L
            return isDelayed
        }

    /**
     * A delayed status wins outright. Otherwise, for a leg not landed or arrived, the estimate
     * must exceed the schedule by more than one minute. Example: 10:00 against 10:01:30 gives
     * 90,000 > 60,000, so true; exactly one minute gives false. A null scheduled time with an
     * estimate present returns false from the whole method, and a null estimate falls through to
     * false.
     */
    fun isDepartureDelayed(): Boolean {
        return isDelayed() ||
                ((!isLanded() && !isArrived()) && departureTimeEstimated?.time?.minus(departureTimeScheduled?.time ?: return false)?.let{
                    it > TimeUnit.MINUTES.toMillis(1)
                } ?: false)
    }

    /**
     * The return inside let exits the method with the comparison, so the final false is reached
     * only when there is no relevant departure time. Example: a departure at 12:00 with cutoffMs
     * 3,600,000 is true only before 11:00.
     */
    fun isBeforeDepartureCutoff(cutoffMs: Int): Boolean {
        val displayCutoff = mostRelevantDepartureTime?.time?.minus(cutoffMs)?.let {
            return Date().time < it
        }

        return false
    }

    /**
     * Hours become a negative millisecond offset, e.g. 2 gives -7,200,000. The date comparison
     * itself is left to the formatter helper together with the actual arrival.
     */
    fun isActualArrivalAfterXHoursAgo(hours:Int): Boolean {
        return AirportDateFormatter.DateFormatPattern.isAfter(arrivalTimeActual,-(hours * 3600 * 1000).toLong())
    }

    /**
     * Also true for any arrival still in the future, because the difference is then negative.
     * Example: an arrival 10 minutes ago gives 600,000 < 1,800,000, so true.
     */
    fun isArrivalWithinDisplayWindow(): Boolean {
        val arrival = mostRelevantArrivalTime ?: return false

        return (System.currentTimeMillis() - arrival.time) < ARRIVAL_WINDOW_MILLIS
    }

    /**
     * Both constants are 30 minutes, so an arrival exactly 30 minutes ago is neither within the
     * window nor past the maximum.
     */
    fun isArrivalPastMaximum(): Boolean {
        val arrival = mostRelevantArrivalTime ?: return false

        return (System.currentTimeMillis() - arrival.time) > MAXIMUM_DISPLAY_TIME
    }

    /**
     * Same 30-minute threshold as isArrivalPastMaximum, but measured with a Calendar. An arrival
     * 31 minutes ago is past, while one 29 minutes ago or one with no time at all is not.
     */
    fun isPast(): Boolean {
        val calendar = Calendar.getInstance().apply {
            add(Calendar.MINUTE, -30) // making this 30 min prior to now
        }
        val leastArrivalTime = calendar.time
        if (mostRelevantArrivalTime != null) {
            // The getter reads only constructor vals, so the second read returns the same non-null
            // Date that was just checked.
            if (mostRelevantArrivalTime!!.time < leastArrivalTime.time) {
                return true
            }
        }
        return false
    }

    /**
     * Without a scheduled arrival it returns false before the helper is called. Otherwise the
     * window passed to the helper runs from two hours ago to two weeks ahead.
     */
    fun isScheduledArrivalWithinTwoWeeks(): Boolean {
        if (arrivalTimeScheduled == null) return false


        val nowMillis = Date().time
        // 2 hours = 7,200,000 ms.
        val twoHoursAgoMillis = nowMillis - (2 * 60 * 60 * 1000)
        // 14 days = 1,209,600,000 ms.
        val twoWeeksFromNowMillis = nowMillis + (1000L * 60 * 60 * 24 * 7 * 2)

        return AirportDateFormatter.DateFormatPattern.isWithinRange(arrivalTimeScheduled, twoHoursAgoMillis, twoWeeksFromNowMillis)
    }

    fun isScheduledDepartureWithin24Hours(): Boolean {
        // 24 hours = 86,400,000 ms, passed to the helper with the scheduled departure, which may
        // be null.
        return AirportDateFormatter.DateFormatPattern.isWithinMillisOfNow(departureTimeScheduled, 24 * 60 * 60 * 1000L)
    }

    fun isScheduledDepartureBefore48HoursFromNow(): Boolean {
        // 48 hours = 172,800,000 ms, passed to the helper's look-ahead check.
        return AirportDateFormatter.DateFormatPattern.isWithinAhead(departureTimeScheduled, 48 * 60 * 60 * 1000L)
    }

    fun isScheduledDepartureAtLeastWithin24Hours(): Boolean {
        // The same look-ahead helper as the 48-hour checks, limited to 86,400,000 ms.
        return AirportDateFormatter.DateFormatPattern.isWithinAhead(departureTimeScheduled, 24 * 60 * 60 * 1000L)
    }

    fun isScheduledDepartureAtLeastWithin48Hours(): Boolean {
        // The same call and span as isScheduledDepartureBefore48HoursFromNow.
        return AirportDateFormatter.DateFormatPattern.isWithinAhead(departureTimeScheduled, 48 * 60 * 60 * 1000L)
    }

    /**
     * Past departures also pass, since a negative difference is below the limit. Example: a
     * departure 50 hours ahead gives 180,000,000 > 172,800,000, so false; one an hour ago gives
     * true. It is false without a scheduled time.
     */
    fun isScheduledDepartureLessThan48HoursAway(): Boolean {
        val now = System.currentTimeMillis()
        val fourtyEightHoursMillis = 48 * 60 * 60 * 1000L
        val scheduledMillis = departureTimeScheduled?.time ?: return false

        return (scheduledMillis - now) <= fourtyEightHoursMillis
    }

    // Equality ignores the id and the airport names
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItineraryLeg) return false
        if (itinerarySegmentFk != other.itinerarySegmentFk) return false
        if (departureAirportCodeFk != other.departureAirportCodeFk) return false
        if (arrivalAirportCodeFk != other.arrivalAirportCodeFk) return false
        if (flightNumber != other.flightNumber) return false
        if (sequence != other.sequence) return false
        if (departureTimeScheduled != other.departureTimeScheduled) return false
        if (departureTimeEstimated != other.departureTimeEstimated) return false
        if (departureTimeActual != other.departureTimeActual) return false
        if (departureTimeOffsetSeconds != other.departureTimeOffsetSeconds) return false
        if (arrivalTimeScheduled != other.arrivalTimeScheduled) return false
        if (arrivalTimeEstimated != other.arrivalTimeEstimated) return false
        if (arrivalTimeActual != other.arrivalTimeActual) return false
        if (arrivalTimeOffsetSeconds != other.arrivalTimeOffsetSeconds) return false
        if (boardingTime != other.boardingTime) return false
        if (doorsClosed != other.doorsClosed) return false
        if (flightDate != other.flightDate) return false
        if (flightDateOffsetSeconds != other.flightDateOffsetSeconds) return false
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
        if (flightStatus != other.flightStatus) return false
        if (isScheduledChange != other.isScheduledChange) return false
        if (oalConfirmation != other.oalConfirmation) return false
        return true
    }

    /**
     * Hashes exactly the fields that equals compares, in the same order, using 0 for nulls and
     * multiplying by 31 between steps. Legs that are equal therefore hash alike, and any field
     * added to one method must be added to the other.
     */
    override fun hashCode(): Int {
        var result = itinerarySegmentFk.hashCode()
        result = 31 * result + departureAirportCodeFk.hashCode()
        result = 31 * result + arrivalAirportCodeFk.hashCode()
        result = 31 * result + (flightNumber?.hashCode() ?: 0)
        result = 31 * result + sequence.hashCode()
        result = 31 * result + (departureTimeScheduled?.hashCode() ?: 0)
        result = 31 * result + (departureTimeEstimated?.hashCode() ?: 0)
        result = 31 * result + (departureTimeActual?.hashCode() ?: 0)
        result = 31 * result + departureTimeOffsetSeconds.hashCode()
        result = 31 * result + (arrivalTimeScheduled?.hashCode() ?: 0)
        result = 31 * result + (arrivalTimeEstimated?.hashCode() ?: 0)
        result = 31 * result + (arrivalTimeActual?.hashCode() ?: 0)
        result = 31 * result + arrivalTimeOffsetSeconds.hashCode()
        result = 31 * result + (boardingTime?.hashCode() ?: 0)
        result = 31 * result + (doorsClosed?.hashCode() ?: 0)
        result = 31 * result + (flightDate?.hashCode() ?: 0)
        result = 31 * result + flightDateOffsetSeconds.hashCode()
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
        result = 31 * result + (flightStatus?.hashCode() ?: 0)
        result = 31 * result + (isScheduledChange?.hashCode() ?: 0)
        result = 31 * result + (oalConfirmation?.hashCode() ?: 0)
        return result
    }

    /**
     * Both windows equal 1,800,000 ms.
     */
    companion object {

        // Arrival window (1/2 hr)
        val ARRIVAL_WINDOW_MILLIS = TimeUnit.MILLISECONDS.convert(30, TimeUnit.MINUTES)

        /**
         * Read by isArrivalPastMaximum, while ARRIVAL_WINDOW_MILLIS is read by
         * isArrivalWithinDisplayWindow.
         */
        val MAXIMUM_DISPLAY_TIME = TimeUnit.MILLISECONDS.convert(30, TimeUnit.MINUTES)

    }
}
