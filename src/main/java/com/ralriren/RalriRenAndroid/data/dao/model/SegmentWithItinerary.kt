/*
 * Pairs a segment with its itinerary and finds the earliest upcoming leg of the segment that still
 * has a passenger not checked in.
 */
package com.ralriren.RalriRenAndroid.data.dao.model

import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryLeg

data class SegmentWithItinerary(
    val segment: FullSegment,

    val itinerary: FullItinerary
) {
    fun getFirstNonCheckedInLeg(): FullLeg? {
        // Flattens the passenger entries of the upcoming legs in leg order, so the first unchecked
        // entry belongs to the earliest pending leg.
        val upcomingPassengerLegs = mutableListOf<PassengerLeg>()
        for (leg in segment.getUpcomingLegs()) {
            upcomingPassengerLegs.addAll(leg.infos)
        }

        var firstNonCheckedInLeg: ItineraryLeg? = null
        for (passengerLeg in upcomingPassengerLegs) {
            if (!passengerLeg.legInfo.isCheckedIn) {
                firstNonCheckedInLeg = passengerLeg.leg
                break
            }
        }

        // The match is an ItineraryLeg, so it is looked up by id among all segment legs to return
        // the matching FullLeg; the result stays null when no leg matches.
        var firstNonCheckedInFullLeg: FullLeg? = null
        for (leg in segment.legs) {
            if (leg.itineraryLeg.id == firstNonCheckedInLeg?.id) {
                firstNonCheckedInFullLeg = leg
                break
            }
        }

        return firstNonCheckedInFullLeg
    }
}
