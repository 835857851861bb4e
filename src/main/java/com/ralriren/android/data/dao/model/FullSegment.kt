/*
 * Wraps one itinerary segment with its legs and derives display and check-in facts from them. Most
 * lookups use sortedLegs (ordered by leg sequence), but findNextShowableLeg, getPastLegs,
 * isFirstLegRalriRen and the all/any checks walk legs in the order given. The time-based methods
 * read the current clock on every call, so their results can change between calls. Equality and
 * hashing use the segment plus sortedLegs, so input leg order does not affect them, while natural
 * ordering uses only the countdown to departure.
 */
package com.ralriren.android.data.dao.model

import com.ralriren.android.data.local.model.Airport
import com.ralriren.android.data.local.model.itinerary.ItinerarySegment
import com.ralriren.android.data.local.model.itinerary.ItinerarySegment.CheckInState
import ke.isDestinationCityCode
import java.util.Calendar
import zk.DebugLog

data class FullSegment(
    val segment: ItinerarySegment,
    val legs: List<FullLeg> = listOf()
) : Comparable<FullSegment> {

    /**
     * Computed once at construction; sortedBy is stable, so legs with the same sequence keep their
     * input order.
     */
    val sortedLegs: List<FullLeg> = legs.sortedBy { it.itineraryLeg.sequence }

    override fun compareTo(other: FullSegment): Int {
        // Sorting a list of segments therefore puts the smallest countdown to departure first.
        return compareValues(
            segment.countdownToETD,
            other.segment.countdownToETD
        )
    }

    fun allLegsHaveAllBoardingPass(): Boolean {
        // Without this guard, all() would return true for a segment with no legs.
        if (legs.isEmpty()) {
            return false
        }

        return legs.all { it.hasAllBoardingPasses() }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is FullSegment) {
            return false
        }
        // Using sortedLegs makes two segments equal even when their legs were supplied in a
        // different order.
        return this.segment == other.segment && this.sortedLegs == other.sortedLegs
    }

    /**
     * Walks legs in input order. Arrived legs are remembered and skipped, cancelled legs without
     * an arrival time are skipped without being remembered, and any other leg is returned at once.
     * For example, [arrived A, cancelled-and-past B, pending C] gives C; if every leg has arrived,
     * the last one is returned.
     */
    fun findNextShowableLeg(): FullLeg? {
        var lastKnownShowable: FullLeg? = null

        // return@breaking leaves the loop early, while return@forEachIndexed only moves on to the
        // next leg.
        run breaking@{
            this.legs.forEachIndexed { index, leg ->
                if (leg.itineraryLeg.isArrived()) {
                    lastKnownShowable = leg
                    return@forEachIndexed
                } else if (leg.itineraryLeg.isCancelled()) {
                    val arrivalWithHour = leg.itineraryLeg.getMostRelevantArrivalTime()
                    if (arrivalWithHour == null) {
                        DebugLog.d("Found leg without arrival time")
                        return@forEachIndexed
                    }

                    if (arrivalWithHour.time <= System.currentTimeMillis()) {
                        // a cancelled leg past its arrival is only considered when it is the last leg
                        if (index < legs.size - 1) {
                            return@forEachIndexed
                        }
                        // This is a non-local return from the whole method. So for [arrived A,
                        // cancelled-and-past B] with B outside the display window, the result is
                        // null even though A was remembered.
                        return if (leg.itineraryLeg.isArrivalWithinDisplayWindow()) leg else null
                    }
                }

                lastKnownShowable = leg
                return@breaking
            }
        }

        return lastKnownShowable
    }

    fun firstLeg(): FullLeg? {
        return sortedLegs.firstOrNull()
    }

    fun getCheckInState(
        checkInCutoffMillis: Int,
        userTrueBlueNumber: String?,
        anyPaxCheckedInOverride: Boolean = false
    ): CheckInState {

        // The isNotEmpty check is needed because all() is true for an empty leg list.
        val segmentCompleted = legs.all { it.itineraryLeg.hasAlreadyDeparted() } && legs.isNotEmpty()
        val departureLeg = sortedLegs.firstOrNull()?.itineraryLeg
        val departureIsAtLeastWithin48Hours = departureLeg?.isScheduledDepartureAtLeastWithin48Hours() ?: false
        // The 24-hour flag can only be true when the 48-hour flag is also true.
        val departureIsAtLeastWithin24Hours = departureIsAtLeastWithin48Hours && departureLeg?.isScheduledDepartureAtLeastWithin24Hours() ?: false

        val beforeScheduledDepartureCutoff: Boolean =
            departureIsAtLeastWithin48Hours && departureIsAtLeastWithin24Hours && (departureLeg?.isBeforeDepartureCutoff(checkInCutoffMillis) ?: false)

        // Branch order matters: a completed segment wins over check-in. With departure 10 hours
        // away and nobody checked in, the result is CheckInOpen before the cutoff and
        // PostCheckInOpen after it; 30 hours away gives PreCheckInOpen48Hrs. A segment with no
        // legs falls to PreCheckInOpen.
        return when {
            // Past
            segmentCompleted -> CheckInState.PastTrip
            // Checked-in
            this.isCheckedIn(userTrueBlueNumber, anyPaxCheckedInOverride) -> CheckInState.CheckedIn

            departureIsAtLeastWithin24Hours && beforeScheduledDepartureCutoff -> CheckInState.CheckInOpen
            departureIsAtLeastWithin24Hours -> CheckInState.PostCheckInOpen

            departureIsAtLeastWithin48Hours -> CheckInState.PreCheckInOpen48Hrs
            else -> CheckInState.PreCheckInOpen

        }
    }

    fun getFinalDestinationAirport(): Airport? {
        return sortedLegs.lastOrNull()?.arrivalAirport
    }

    fun getFinalDestinationFullAirport(): FullAirport? {
        return sortedLegs.lastOrNull()?.arrivalFullAirport
    }

    fun getFinalDestinationLeg(): FullLeg? {
        return sortedLegs.lastOrNull()
    }

    fun getInitialDepartureAirport(): Airport? {
        return sortedLegs.firstOrNull()?.departureAirport
    }

    /**
     * Falls back to the first sorted leg, so this is null only when the segment has no legs.
     */
    fun getNextLeg(): FullLeg? {
        // get the next leg for display
        return getUpcomingLegs().firstOrNull()
            ?: sortedLegs.firstOrNull()
    }

    /**
     * Legs with no arrival time are never counted as past. For legs that have one, this is the
     * complement of getUpcomingLegs, though each method reads the clock separately.
     */
    fun getPastLegs(): List<FullLeg> {
        val pastLegsLimit = Calendar.getInstance()
        // now minus 30min
        pastLegsLimit.add(Calendar.MINUTE, -30)
        val pastLimitDate = pastLegsLimit.time.time

        // All legs that have passed their arrival time
        val list: MutableList<FullLeg> = ArrayList()
        legs.forEach {
            val mostRelevantArrivalTime = it.itineraryLeg.getMostRelevantArrivalTime()
            if (mostRelevantArrivalTime != null && mostRelevantArrivalTime.time < pastLimitDate) {
                list.add(it)
            }
        }

        return list
    }

    /**
     * @return the legs that are upcoming or current, not ended
     */
    fun getUpcomingLegs(): List<FullLeg> {
        val upcomingLimit = Calendar.getInstance()
        upcomingLimit.add(Calendar.MINUTE, -30)
        val upcomingDate = upcomingLimit.time.time

        val list: MutableList<FullLeg> = ArrayList()
        sortedLegs.forEach upcoming@{ leg ->
            // we want all legs arriving no earlier than 30 minutes ago
            val mostRelevantArrivalTime = leg.itineraryLeg.getMostRelevantArrivalTime()
            // A leg counts as upcoming if its arrival is no more than 30 minutes ago, e.g. one
            // that arrived 20 minutes ago.
            if (mostRelevantArrivalTime != null && mostRelevantArrivalTime.time >= upcomingDate) {
                list.add(leg)
                return@upcoming
            }

            // null arrivals only
            if (mostRelevantArrivalTime == null) {
                // Without an arrival time, the flight date decides: it must be no earlier than 24
                // hours ago. A leg with no flight date is left out.
                val date = Calendar.getInstance()
                // yesterday
                date.add(Calendar.DATE, -1)

                val yesterdayMillis = date.time.time
                val flightDate = leg.itineraryLeg.flightDate

                if (flightDate != null) {
                    val flightMillis = flightDate.time
                    if (flightMillis >= yesterdayMillis) {
                        list.add(leg)
                    }
                }
            }
        }

        return list
    }

    /**
     * A boarding pass counts only if that passenger is also checked in and either the image or a
     * non-blank URL is present.
     */
    fun hasBoardingPass(): Boolean {
        return legs.any {
            it.infos.any {
                (it.legInfo.boardingPassImage != null || !it.legInfo.boardingPassImageUrl.isNullOrBlank()) && it.legInfo.isCheckedIn()
            }
        }
    }

    fun hasInterlineFlight(): Boolean {
        return legs.any { it.isInterline() }
    }

    fun hasSameDayReturnBug(): Boolean {
        val initialDeparture = getInitialDepartureAirport()
        val finalDestination = getFinalDestinationAirport()

        // A missing airport becomes an empty code, while a missing macCode disables the second
        // clause.
        val departureCode = initialDeparture?.code ?: ""
        val departureMacCode = initialDeparture?.macCode
        val destinationCode = finalDestination?.code ?: ""
        val destinationMacCode = finalDestination?.macCode

        return (departureCode == destinationCode && !destinationCode.isDestinationCityCode()) ||
            (departureMacCode != null && destinationMacCode != null && departureMacCode == destinationMacCode &&
                !destinationMacCode.isDestinationCityCode())
    }

    /**
     * Mirrors equals by hashing sortedLegs, so equal segments hash the same.
     */
    override fun hashCode(): Int {
        var result = segment.hashCode()
        result = 31 * result + sortedLegs.hashCode()
        return result
    }

    /**
     * Vacuously true when there are no legs, or when a leg has no passenger infos.
     */
    fun isCheckInComplete(): Boolean {
        return legs.all {
            it.infos.all { it.legInfo.isCheckedIn() }
        }
    }

    /**
     * Returns true when the user is checked in on any leg. If the user's number is null or matches
     * no passenger, it returns true when anyone is checked in; the override does the same. For
     * example, if the user is found but not checked in while someone else is, the result is false
     * unless the override is set.
     */
    fun isCheckedIn(userTrueBlueNumber: String?, anyPaxCheckedInOverride: Boolean): Boolean {
        var isCheckedIn = false
        var userFound = false
        var anyCheckedIn = false

        sortedLegs.forEach { leg ->
            leg.infos.forEach { pax ->
                if (pax.legInfo.isCheckedIn()) {
                    anyCheckedIn = true
                }

                // If the current pax is the user's, track whether the user is checked in
                if (userTrueBlueNumber != null && userTrueBlueNumber == pax.passenger?.loyaltyId) {
                    if (pax.legInfo.isCheckedIn()) {
                        isCheckedIn = true
                        userFound = true
                        // This label targets the inner forEach, so it only moves on to the next
                        // passenger and does not stop the scan.
                        return@forEach
                    } else {
                        userFound = true
                    }
                }
            }
        }

        // user is true blue and user is checked in OR
        // unknown user and someone has checked in OR
        // user has manually set any pax has check in
        return isCheckedIn || ((userTrueBlueNumber == null || !userFound) && anyCheckedIn) || (anyPaxCheckedInOverride && anyCheckedIn)
    }

    fun isEligibleForEnhancedCheckInDisplay(checkInCutoffMillis: Int): Boolean {
        val upcomingLegs = this.getUpcomingLegs()
        if (upcomingLegs.isEmpty()) {
            return false
        }

        val nextLeg = upcomingLegs[0]

        val isBeforeCheckInCutoff = nextLeg.itineraryLeg.isBeforeDepartureCutoff(checkInCutoffMillis)
        // A same-day-return shape only blocks the display when more than two legs are upcoming.
        return nextLeg.itineraryLeg.isScheduledDepartureWithin24Hours() && isBeforeCheckInCutoff && nextLeg.airline?.code == "B6" &&
            ( !hasSameDayReturnBug() || upcomingLegs.size <= 2 )
    }

    fun isFirstLegRalriRen(): Boolean {
        if (legs.isEmpty()) {
            return false
        }

        // Uses the first leg in input order, not in sorted order.
        return !legs.first().isInterline()
    }

    fun lastLeg(): FullLeg? {
        return sortedLegs.lastOrNull()
    }

    fun nextActiveLeg(leg: FullLeg): FullLeg? {
        var encounteredLeg = false
        // The check runs before the match is recorded, so the given leg itself is never returned.
        // If the leg is not in this segment, the result is null.
        sortedLegs.forEach {
            if (encounteredLeg && !it.itineraryLeg.isArrived() && !it.itineraryLeg.isCancelled()) {
                return it
            }

            // find the current leg in the chain and signal to return the next active leg
            if (leg == it) {
                encounteredLeg = true
            }

        }

        return null
    }

}
