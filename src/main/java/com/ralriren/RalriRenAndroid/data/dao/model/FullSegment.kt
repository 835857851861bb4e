/*
 * Wraps one itinerary segment with its legs and answers display questions about them: which leg to
 * show next, which legs are upcoming or past, where the trip starts and ends, and what check-in or
 * boarding-pass state applies. Several lookups read sortedLegs, ordered by leg sequence, while
 * findNextShowableLeg, getCheckInState, getPastLegs and the boarding-pass and check-in-complete
 * checks read legs in the order given. Equality and hashing use the segment plus sortedLegs, so
 * instances whose legs come in different orders compare equal. Time-based answers read the current
 * clock, so results can change between calls.
 */
package com.ralriren.RalriRenAndroid.data.dao.model

import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItinerarySegment
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItinerarySegment.CheckInState
import com.ralriren.RalriRenAndroid.utilities.NameFormatter
import java.util.Calendar
import timber.log.Timber as logger

/**
 * Class representing segment of a trip
 */
data class FullSegment(
        val segment: ItinerarySegment,
        val legs: List<FullLeg> = emptyList()) : Comparable<FullSegment> {

    /**
     * Computed once at construction, ascending by itineraryLeg.sequence; legs with sequences 2, 1
     * become 1, 2.
     */
    val sortedLegs: List<FullLeg> = legs.sortedBy { it.itineraryLeg.sequence }

    fun allLegsHaveAllBoardingPass(): Boolean {
        // An empty segment counts as lacking boarding passes; without this check all() would
        // return true for no legs.
        if (legs.isEmpty()) {
            return false
        }

        return legs.all { it.hasAllBoardingPasses() }
    }

    override fun compareTo(other: FullSegment): Int {
        // compareValues puts null before any value, so segments without countdownToETD sort first.
        return compareValues(segment.countdownToETD, other.segment.countdownToETD)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is FullSegment) {
            return false
        }

        if (this.segment != other.segment) {
            return false
        }

        // Compares legs in sequence order rather than list order, matching hashCode.
        if (this.sortedLegs != other.sortedLegs) {
            return false
        }

        return true
    }

    /**
     * Walks legs in stored order: arrived legs are remembered and passed over, the first leg
     * neither arrived nor cancelled is returned, and a cancelled leg is returned only if its
     * arrival time is still ahead. If every leg has arrived the last one is returned; a cancelled
     * final leg whose arrival has passed is returned only inside its display window, otherwise
     * null.
     */
    fun findNextShowableLeg(): FullLeg? {
        var nextShowable: FullLeg? = null

        val iterator = legs.iterator()
        while (iterator.hasNext()) {
            val leg = iterator.next()
            if (leg.itineraryLeg.isArrived) {
                nextShowable = leg
            } else if (leg.itineraryLeg.isCancelled) {
                val arrivalTime =  leg.itineraryLeg.mostRelevantArrivalTime
                if (arrivalTime == null) {
                    // A cancelled leg with no arrival time is skipped, leaving the earlier choice
                    // in place.
                    logger.w("Found leg without arrival time")
                } else if (arrivalTime.time > System.currentTimeMillis()) {
                    nextShowable = leg
                    break
                } else if (!iterator.hasNext()) {
                    // Last leg was cancelled and has already arrived
                    return if (leg.itineraryLeg.isArrivalWithinDisplayWindow) leg else null
                }
            } else {
                nextShowable = leg
                break
            }
        }

        return nextShowable
    }

    fun firstLeg(): FullLeg? {
        return sortedLegs.firstOrNull()
    }

    /**
     * Reads the first leg in stored order and checks, in priority: departed, outside the window,
     * checked in, before the cutoff, else past the cutoff. With no legs every flag stays false, so
     * the result is PreCheckInOpen.
     */
    fun getCheckInState(checkInCutoffMillis: Int, userTrueBlueNumber: String?): ItinerarySegment.CheckInState {

        val firstLeg = legs.firstOrNull()?.itineraryLeg
        val withinCheckInWindow: Boolean
        val withinCheckInCutoff: Boolean
        val hasDeparted: Boolean

        when (firstLeg) {
            null -> {
                withinCheckInWindow = false
                withinCheckInCutoff = false
                hasDeparted = false
            }
            else -> {
                withinCheckInWindow = firstLeg.isScheduledDepartureAtLeastWithin24Hours()

                hasDeparted = firstLeg.hasAlreadyDeparted()

                // The cutoff is consulted only inside the window; outside it the flag stays false.
                withinCheckInCutoff = when (withinCheckInWindow) {
                    true -> firstLeg.isBeforeDepartureCutoff(checkInCutoffMillis)
                    false -> false
                }
            }
        }

        return when {
            // Segment has already departed
            hasDeparted -> CheckInState.PastTrip
            // Segment is not yet available for check in
            !withinCheckInWindow -> CheckInState.PreCheckInOpen
            // User is checked in
            this.isCheckedIn(userTrueBlueNumber) -> CheckInState.CheckedIn
            // Within check in window and cutoff time
            withinCheckInWindow && withinCheckInCutoff -> CheckInState.CheckInOpen
            // Within check in window, past cutoff time
            else -> CheckInState.PostCheckInOpen
        }
    }

    fun getFinalDestinationAirport(): Airport? {
        return sortedLegs.lastOrNull()?.arrivalAirport
    }

    fun getFinalDestinationFullAirport(): FullAirport? {
        return sortedLegs.lastOrNull()?.arrivalFullAirport
    }

    fun getInitialDepartureAirport(): Airport? {
        return sortedLegs.firstOrNull()?.departureAirport
    }

    /**
     * True if any passenger on any leg is checked in and has a boarding pass image or a non-blank
     * image URL.
     */
    fun hasBoardingPass(): Boolean {
        return legs.any {
            it.infos.any {
                val li = it.legInfo
                (li.boardingPassImage != null || (li.boardingPassImageUrl?.isNotBlank() == true)) && li.isCheckedIn
            }
        }
    }

    /**
     * Compares the first leg's departure airport with the last leg's arrival airport; a missing
     * airport falls back to an empty code and a null macCode.
     */
    fun hasSameDayReturnBug(): Boolean {
        val departure = getInitialDepartureAirport()
        val arrival = getFinalDestinationAirport()

        val depCode: String
        val depMac: String?

        if (departure != null) {
            depCode = departure.code
            depMac = departure.macCode
        } else {
            depCode = ""
            depMac = null
        }

        val arrivalCode: String
        val arrivalMac: String?

        if (arrival != null) {
            arrivalCode = arrival.code
            arrivalMac = arrival.macCode
        } else {
            arrivalCode = ""
            arrivalMac = null
        }

        val macCodesAreAvailable = depMac != null && arrivalMac != null
        val isSameMac = macCodesAreAvailable && depMac == arrivalMac

        // Same code at both ends that NameFormatter does not treat as a city code returns true, as
        // for a trip leaving from and returning to one airport.
        if (depCode == arrivalCode) {
            if (!NameFormatter.isCityCode(arrivalCode)) {
                return true
            }
        }

        // Both ends sharing a non-null macCode that is not a city code also count; the !! is
        // backed by isSameMac, which requires arrivalMac to be non-null.
        if (isSameMac && !NameFormatter.isCityCode(arrivalMac!!)) {
            return true
        }

        return false
    }

    override fun hashCode(): Int {
        var result = segment.hashCode()
        result = result * 31 + sortedLegs.hashCode()
        return result
    }

    /**
     * True for no legs, or legs with no passenger infos, unlike allLegsHaveAllBoardingPass.
     */
    fun isCheckInComplete(): Boolean {
        return legs.all { leg ->
            leg.infos.all { it.legInfo.isCheckedIn }
        }
    }

    /**
     * When the user's number matches a passenger loyaltyId on any leg, only those passengers
     * decide: true if one of them is checked in. With no number, or one matching nobody, any
     * checked-in passenger makes the segment count as checked in.
     */
    fun isCheckedIn(userTrueBlueNumber: String?): Boolean {
        var isCheckedIn = false
        var containsMyName = false
        var containsTrueBlue = false
        for (i in sortedLegs) {
            for (passengerLeg in i.infos) {
                val leg = passengerLeg.legInfo
                val passenger = passengerLeg.passenger

                // Assume we are checked in if anyone else is, unless the user is on this booking
                if (leg.isCheckedIn) isCheckedIn = true

                val pnrTrueBlue = passenger?.loyaltyId

                // A null passenger gives a null loyaltyId, which never matches here because the
                // user number must be non-null.
                if (userTrueBlueNumber != null && userTrueBlueNumber == pnrTrueBlue) {
                    containsMyName = true
                    if (leg.isCheckedIn) {
                        containsTrueBlue = true
                    }
                }
            }
        }

        return containsTrueBlue || ((userTrueBlueNumber == null || !containsMyName) && isCheckedIn)
    }

    /**
     * Uses the first upcoming leg: it must pass isScheduledDepartureWithin24Hours and be before
     * the cutoff, carry the fixed airline code, and either hasSameDayReturnBug is false or there
     * are at most two upcoming legs.
     */
    fun isEligibleForEnhancedCheckInDisplay(checkInCutoffMillis: Int): Boolean {

        val legs = getUpcomingLegs()

        if (legs.isEmpty()) {
            return false
        }

        val leg = legs[0]

        val isBeforeDepartureCutoff = leg.itineraryLeg.isBeforeDepartureCutoff(checkInCutoffMillis)

        if (!leg.itineraryLeg.isScheduledDepartureWithin24Hours() || !isBeforeDepartureCutoff) {
            return false
        }

        val hasSameDayReturnBug = hasSameDayReturnBug()
        val isRalriRenLeg = leg.airline?.code == "B6"

        return isRalriRenLeg && (!hasSameDayReturnBug || legs.size <= 2)
    }

    fun lastLeg(): FullLeg? {
        return sortedLegs.lastOrNull()
    }

    /**
     * Returns the first leg after the given one, in sequence order, that has neither arrived nor
     * been cancelled; null if the leg is absent or no later leg qualifies. Matching uses equals,
     * so an equal copy also works.
     */
    fun nextActiveLeg(leg: FullLeg): FullLeg? {
        var legIsPresent = false

        for (currentLeg in sortedLegs) {
            if (legIsPresent && !(currentLeg.itineraryLeg.isArrived || currentLeg.itineraryLeg.isCancelled)) {
                return currentLeg
            } else if (leg == currentLeg) {
                legIsPresent = true
            }
        }
        return null
    }

    fun getNextLeg(): FullLeg? {
        // Falls back to the first leg when nothing is upcoming, so it is null only when there are
        // no legs.
        return getUpcomingLegs().firstOrNull() ?: sortedLegs.firstOrNull()
    }

    fun getUpcomingLegs(): List<FullLeg> {
        val legs = mutableListOf<FullLeg>()

        // The threshold is now minus 30 minutes: a leg that arrived 20 minutes ago still counts as
        // upcoming, one that arrived 40 minutes ago does not. Legs with no arrival time are left
        // out.
        val bufferCalendar = Calendar.getInstance()
        bufferCalendar.add(Calendar.MINUTE, -30)
        val startThreshold = bufferCalendar.time.time

        sortedLegs.forEach {
            val time = it.itineraryLeg.mostRelevantArrivalTime

            if (time != null && time.time >= startThreshold) {
                legs.add(it)
            }
        }

        return legs
    }

    fun getPastLegs(): List<FullLeg> {
        val legs = mutableListOf<FullLeg>()

        val bufferCalendar = Calendar.getInstance()
        bufferCalendar.add(Calendar.MINUTE, -30)
        val startThreshold = bufferCalendar.time.time

        // Mirror of getUpcomingLegs with the same 30-minute threshold but in stored order; a leg
        // without an arrival time appears in neither list.
        this.legs.forEach {
            val time = it.itineraryLeg.mostRelevantArrivalTime

            if (time != null && time.time < startThreshold) {
                legs.add(it)
            }
        }

        return legs
    }

    /**
     * Prints legs in stored order, while equals uses sequence order.
     */
    override fun toString(): String = "FullSegment(segment=$segment, legs=$legs)"
}
