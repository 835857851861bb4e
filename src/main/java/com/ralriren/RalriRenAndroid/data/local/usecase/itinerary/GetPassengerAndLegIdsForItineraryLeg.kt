package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary

import com.ralriren.RalriRenAndroid.data.dao.ItineraryDao
import com.ralriren.RalriRenAndroid.data.dao.model.LegWithItinerary
import timber.log.Timber
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Return Passenger sequence numbers and Leg Ids for each checked in passenger
 * on the legs of the given itinerary leg's segment.
 */
class GetPassengerAndLegIdsForItineraryLeg(
    private val itineraryDao: ItineraryDao
) {
    suspend operator fun invoke(legId: Int, filterOnMatchingLeg: Boolean): List<PassengerIdWithLegId> =
        withContext(Dispatchers.IO) {
            // Log the Room read, tagged with the calling scope's class name
            val readMessage = ""
            val readLog = StringBuilder()
            // Inside withContext "this" is the coroutine scope, so the tag is the scope's class
            // name, not this use case's.
            readLog.append(this.javaClass.simpleName)
            // The message is always empty here, so only the class name is logged.
            if (readMessage.isNotBlank()) {
                readLog.append(" : ")
                readLog.append(readMessage)
            }
            Timber.tag("Room read").v(readLog.toString())
            val itineraryLeg: LegWithItinerary? = itineraryDao.legWithItinerary(legId)
            //List to store Pairs of ItineraryPassenger.recordLocatorAndPassengerSequence  +  ItineraryLegFK
            //If filterOnMatchingLeg is TRUE, do not add the passenger IDs that do not match leg.itineraryLeg.id!
            val passengerIdsAndLegIds: MutableList<PassengerIdWithLegId> = mutableListOf()
            // Walks every leg of the segment holding legId, not just that leg. A missing leg or
            // segment yields an empty list.
            itineraryLeg?.segment?.legs?.forEach { leg ->
                if (leg.hasBoardingPasses()) {
                    //If filtering on matching leg == FALSE, we keep everything.
                    //Otherwise, require the IDs to match.
                    if (filterOnMatchingLeg) {
                        // A null leg id never matches, so such legs are dropped when filtering.
                        val itineraryLegId = leg.itineraryLeg.id
                        var keepLeg = false
                        if (itineraryLegId != null && itineraryLegId == legId) {
                            keepLeg = true
                        }
                        if (!keepLeg) {
                            // This returns from the forEach lambda only and moves on to the next
                            // leg.
                            return@forEach  //Do not add anything in this case but continue iteration.
                        }
                    }
                    leg.infos.forEach { passengerLegInfo ->
                        //Get the required IDs, and sequence number
                        val canUseCheckIn: Boolean =
                            passengerLegInfo.legInfo.isCheckedIn
                        val passengerSeqId: String? = passengerLegInfo.passenger?.recordLocatorAndPassengerSequence
                        val itineraryLegFk: Int = passengerLegInfo.legInfo.itineraryLegFk
                        // A pair is added only if the passenger is checked in and has a record
                        // locator and sequence id; others are skipped silently.
                        if (canUseCheckIn && passengerSeqId != null) {
                            passengerIdsAndLegIds.add(
                                PassengerIdWithLegId(
                                    passengerSeqId,
                                    itineraryLegFk
                                )
                            )
                        }
                    }
                }
            }
            // Returns a read-only copy so callers cannot change the list being built.
            passengerIdsAndLegIds.toList()
        }
}
