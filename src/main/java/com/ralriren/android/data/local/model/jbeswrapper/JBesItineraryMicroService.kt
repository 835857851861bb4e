/*
 * Adapts one remote itinerary into the JBesItineraryWrapper view. Flat fields are copied at
 * construction, legs are gathered from all segments, and departure-mode flags are derived from the
 * segments. Construction then matches every traveler against every leg: each matched traveler-info
 * entry is stamped with its leg sequence, legs receive the airport cache, and each traveler gets a
 * checked-in flag and a list of per-leg info objects. getLegInformation reads those lists back by
 * loyalty number, so it relies on the init block having run, which Kotlin guarantees before the
 * constructor returns.
 */
package com.ralriren.android.data.local.model.jbeswrapper

import com.ralriren.android.data.remote.model.itinerary.ItinerariesItem
import com.ralriren.android.data.remote.model.itinerary.LegsItem
import com.ralriren.android.data.remote.model.itinerary.TravelerInfoItem
import airport.AirportCache

/**
 * The airport cache is not read here. It is only assigned onto legs during construction, so
 * passing null leaves those legs with a null cache.
 */
class JBesItineraryMicroService(
    val itinerary: ItinerariesItem,
    val airportCache: AirportCache? = null,
    override val isItineraryByLoyalty: Boolean? = null
) : JBesItineraryWrapper {

    override val recordLocator: String? = itinerary.recordLocator
    override val itineraryStatus: String? = itinerary.itineraryStatus

    /**
     * This assignment works because the remote segment items implement
     * JBesItinerarySegmentWrapper. A missing segment list becomes an empty list, not null.
     */
    override val segments: List<JBesItinerarySegmentWrapper> = itinerary.segments ?: listOf()
    override var isEligibleForCheckIn: Boolean? = null
        private set
    /**
     * Concatenates the legs of all segments in segment order and skips segments whose leg list is
     * null. The init block reads this list, so it must be declared above init.
     */
    override val legs: List<JBesItineraryLegWrapper> = itinerary.segments?.mapNotNull { it.legs }?.flatten() ?: listOf()
    override val passengers: List<JBesItineraryPassengerWrapper> = itinerary.travelers ?: listOf()

    // Use only the first departure mode that is not null
    override val departureMode: String? = itinerary.segments?.firstOrNull { it.departureMode != null }?.departureMode
    /**
     * These three flags are not exclusive: segments with modes "24-48" and "<24" make both isSoon
     * and isNearFuture true. They are null only when the segment list is null, and false when it
     * is empty.
     */
    override val isSoon: Boolean? = itinerary.segments?.any { it.departureMode == LESS_THAN_24 }
    override val isNearFuture: Boolean? = itinerary.segments?.any { it.departureMode == BETWEEN_24_AND_48 }
    override val isDistantFuture: Boolean? = itinerary.segments?.any { it.departureMode == GREATER_THAN_48 }
    override val isArrivedMode: Boolean? = itinerary.segments?.any { it.isArrivedMode == true }

    override val isNonRevBooking: Boolean? = itinerary.nonRevenueBooking
    override val pendingAction: Boolean? = itinerary.pendingAction
    override val wasActioned: Boolean? = itinerary.wasActioned
    /**
     * Takes the first URL only. The value is null if any link in the chain is missing or the URL
     * list is empty.
     */
    override val selfServiceUrl: String? = itinerary.selfServiceInfo?.urls?.firstOrNull()?.url

    /**
     * Runs after every property initializer above it, so legs and segments are already filled.
     */
    init {
        // Attach travelerInfo from legs to the travelers
        generateTravelersInformation()
    }

    companion object {
        private const val LESS_THAN_24 = "<24"
        private const val BETWEEN_24_AND_48 = "24-48"
        private const val GREATER_THAN_48 = ">48"
    }

    // Extract out the traveler info from legs and attach them to the traveler object
    private fun generateTravelersInformation() {
        val legInfoMap = mutableMapOf<String, TravelerInfoItem>()
        itinerary.travelers?.forEach { traveler ->
            val sequence = traveler.travelerSequence
            if (sequence != null) {
                legs.forEach {
                    // Every leg must be a LegsItem, otherwise this cast throws ClassCastException
                    // and construction fails.
                    val leg = it as LegsItem
                    // firstOrNull gives null if a leg has travelerInfo but no entry
                    // for this traveler's sequence.
                    val jbesItem = leg.travelerInfo?.firstOrNull { item ->
                        leg.airportCache = airportCache
                        item.travelerSequence == sequence
                    }
                    if (jbesItem != null) {
                        legInfoMap[sequence] = jbesItem
                    }
                }
            }
        }

        // Second pass: for each traveler, gathers every travelerInfo entry across all legs whose
        // travelerSequence matches. A traveler with a null sequence gets an empty list, so its
        // flag is false and its leg list is empty.
        itinerary.travelers?.forEach {
            val sequence = it.travelerSequence
            val travelerInfos = mutableListOf<TravelerInfoItem>()
            if (sequence != null) {
                legs.forEach {
                    val legInfo = it as LegsItem
                    legInfo.travelerInfo?.filter { item ->
                        legInfo.airportCache = airportCache
                        item.travelerSequence == sequence
                    }?.also { infos ->
                        infos.map { info ->
                            info.legSequence = legInfo.legSequence
                        }
                        travelerInfos.addAll(infos)
                    }
                }
            }
            // Example: infos on two legs with checkedIn true and null give isAlreadyCheckedIn
            // true, while the second leg's isCheckedIn reads false.
            it.isAlreadyCheckedIn = travelerInfos.any { it.checkedIn == true }
            it.legInformation = travelerInfos.map { traveler ->
                object : JBesItineraryPassengerLegInfoWrapper {
                    override val boardingGroupCode = traveler.boardingPass?.boardingGroupCode
                    override val barcodeImageUrl = traveler.boardingPass?.barcodeImageURL
                    override val googleJwtToken = traveler.boardingPass?.googleJwtToken
                    override val boardingPassError = traveler.boardingPass?.error?.message

                    // Looks up the traveler by the info's sequence. That sequence matched this
                    // traveler, so a match exists. A null name gives a null displayName, otherwise
                    // the result is "First Last".
                    override val displayName: String? = itinerary.travelers.first { it.travelerSequence == traveler.travelerSequence }.name?.let {
                        "${it.firstName} ${it.lastName}"
                    }
                    override val legSequence: String? = traveler.legSequence?.toString()
                    override val isCheckedIn: Boolean = traveler.checkedIn ?: false
                    override val isPrioritySecurity: Boolean = traveler.isPrioritySecurity
                    override val isEvenMoreSpace: Boolean = traveler.isEvenMoreSpace
                    override val isEvenMoreSpacePlus: Boolean = traveler.isEvenMoreSpacePlus
                    override val isMintCustomer: Boolean = traveler.isMintOrMintStudio
                    override val isMintStudioCustomer: Boolean = traveler.isMintStudio
                    override val isNonRevBooking: Boolean = itinerary.nonRevenueBooking ?: false
                    // Example: requests ["A", "A", "B"] become "A,B", keeping the order of first
                    // appearance.
                    override val ssrs: String? = traveler.specialServiceRequests?.distinct()?.joinToString(",") // Filter out duplicate items
                    // Here "it" is the traveler from the outer loop, not the leg info, so this
                    // flag is the same on every leg of that traveler.
                    override val isMosaic: Boolean = it.isMosaic
                    override val bagCount: String? = traveler.bagCount
                    override val fareType: String? = traveler.fareType

                    override var checkInSequence: String? = null
                        private set
                    override var dhsStatus: Int? = null
                        private set
                    override var eTicketNumber: String? = null
                        private set
                    override var isBoardingPassEligible: Boolean = false
                        private set
                    override var knownTravelerValue: Int? = null
                        private set
                }
            }
        }
    }

    /**
     * Returns null when loyaltyNumber or the traveler list is null. Otherwise it returns the leg
     * info of every traveler with that loyalty number, flattened in traveler order, or an empty
     * list when nobody matches.
     */
    override fun getLegInformation(loyaltyNumber: String?): List<JBesItineraryPassengerLegInfoWrapper>? {
        return loyaltyNumber?.let {
            this.itinerary.travelers?.filter { it.loyaltyNumber == loyaltyNumber }?.mapNotNull { it.legInformation }?.flatten()
        }
    }
}
