/*
 * Wraps one remote itinerary as a JBesItineraryWrapper, exposing its segments and travelers and
 * flattening all segment legs into one list. Construction classifies the trip by segment departure
 * mode. It then links each traveler to its leg info items, stamping each item with its leg's
 * sequence and storing JBesItineraryPassengerLegInfo objects and a checked-in flag on the
 * traveler. getLegInformation reads those stored lists back by loyalty number.
 */
package com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper

import com.ralriren.RalriRenAndroid.core.common.cache.AirportCache
import com.ralriren.RalriRenAndroid.data.remote.model.itinerary.ItinerariesItem
import com.ralriren.RalriRenAndroid.data.remote.model.itinerary.TravelerInfoItem

class JBesItineraryMicroService(val itinerary: ItinerariesItem,
                                val airportCache: AirportCache? = null,
                                override val isItineraryByLoyalty: Boolean? = null) : JBesItineraryWrapper {
    override var isEligibleForCheckIn: Boolean? = null
        private set
    override val departureMode: String?

    private val LESS_THAN_24 = "<24"
    private val BETWEEN_24_AND_48 = "24-48"
    private val GREATER_THAN_48 = ">48"

    /**
     * Null without a cache; otherwise the weather airport codes resolved through it, dropping any
     * the cache can't resolve.
     */
    override val airports = airportCache?.let {
        itinerary.weather?.map { it.airportCode }?.mapNotNull { airportCache.getAirport(it) }?.map { it.code }
    }

    override val recordLocator = itinerary.recordLocator
    override val itineraryStatus = itinerary.itineraryStatus
    override val segments = itinerary.segments ?: emptyList()

    /**
     * Segments without legs are skipped, so segments of 2 and 1 legs give 3 legs, in segment
     * order.
     */
    override val legs = itinerary.segments?.mapNotNull { it.legs }?.flatten() ?: emptyList()

    override val passengers = itinerary.travelers ?: emptyList()

    override val isSoon: Boolean?

    override val isNearFuture: Boolean?

    override val isDistantFuture: Boolean?

    override val weatherMap by lazy {
        // Entries lacking an airport code are dropped; for a repeated code, toMap keeps the later
        // entry.
        itinerary.weather?.mapNotNull { weather ->
            weather.airportCode?.let { Pair(it, weather) }
        }.orEmpty()
                .toMap()
    }

    override val isArrivedMode: Boolean?

    override val isNonRevBooking = itinerary.nonRevenueBooking

    init {
        // Each flag is null, not false, when segments is null; segments with modes null and ">48"
        // give departureMode ">48", isDistantFuture true and isSoon false.
        departureMode = itinerary.segments?.firstOrNull { it.departureMode != null }?.departureMode
        isSoon = itinerary.segments?.any { it.departureMode == LESS_THAN_24 }
        isNearFuture = itinerary.segments?.any { it.departureMode == BETWEEN_24_AND_48 }
        isDistantFuture = itinerary.segments?.any { it.departureMode == GREATER_THAN_48 }
        isArrivedMode = itinerary.segments?.any { it.isArrivedMode == true }
        generateTravelersInformation()
    }

    /**
     * Collects the leg information of the travelers with the given loyalty number.
     */
    override fun getLegInformation(loyaltyNumber: String?): List<JBesItineraryPassengerLegInfoWrapper>? {
        if (loyaltyNumber == null) {
            return null
        }

        // A null loyalty number or traveler list yields null; otherwise the leg infos of all
        // matching travelers are concatenated.
        return itinerary.travelers
                ?.filter { it.loyaltyNumber == loyaltyNumber }
                ?.mapNotNull { it.legInformation }
                ?.flatten()
    }

    /**
     * Matches traveler info items to travelers by sequence and populates
     * each traveler's leg information.
     */
    private fun generateTravelersInformation() {
        val travelerInfoBySequence = mutableMapOf<String, TravelerInfoItem>()
        // firstOrNull skips a leg whose traveler info has no item matching the sequence, so a
        // traveler need not appear on every leg.
        itinerary.travelers?.forEach { traveler ->

            traveler.travelerSequence?.let { sequence ->
                legs.forEach { leg ->
                    leg.travelerInfo?.firstOrNull { travelerInfoItem ->
                        leg.airportCache = airportCache
                        travelerInfoItem.travelerSequence == sequence
                    }?.let {
                        travelerInfoBySequence[sequence] = it
                    }
                }
            }
        }

        // Travelers with no sequence end with no leg info and a false checked-in flag.
        itinerary.travelers?.forEach { traveler ->
            val travelerInfo = mutableListOf<TravelerInfoItem>()
            traveler.travelerSequence?.let { sequence ->
                legs.forEach { leg ->
                    val travelerList = leg.travelerInfo?.filter { travelerInfoItem ->
                        leg.airportCache = airportCache
                        travelerInfoItem.travelerSequence == sequence
                    }
                    // legSequence must be written before wrapping, because
                    // JBesItineraryPassengerLegInfo reads it once when constructed.
                    travelerList?.mapNotNull { it.apply { legSequence = leg.legSequence } }?.let { travelerInfo.addAll(it) }
                }
            }

            traveler.isAlreadyCheckedIn = travelerInfo.any { it.checkedIn == true }

            traveler.legInformation = travelerInfo.map { travelerInfoItem ->
                JBesItineraryPassengerLegInfo(travelerInfoItem, this, traveler)
            }
        }
    }
}
