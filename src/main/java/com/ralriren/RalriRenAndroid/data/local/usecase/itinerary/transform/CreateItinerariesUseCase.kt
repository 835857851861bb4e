/*
 * Turns remote itinerary items into full itinerary graphs. Each item is wrapped, then matched by
 * record locator with the stored itinerary and mapped; items whose mapping yields null are
 * dropped. Legs are grouped under segments by sequence range. Segments and legs are then mapped,
 * and each leg gets its seats and its cached airports with weather attached. Passengers that have
 * a sequence are converted, and invoke runs all items on the default dispatcher and logs how long
 * that took.
 */
package com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.transform

import android.content.Context
import com.ralriren.RalriRenAndroid.core.common.cache.AirportCache
import com.ralriren.RalriRenAndroid.core.storage.mapping.itinerary.ItineraryMapper
import com.ralriren.RalriRenAndroid.data.dao.model.FullAirport
import com.ralriren.RalriRenAndroid.data.dao.model.FullItinerary
import com.ralriren.RalriRenAndroid.data.dao.model.FullLeg
import com.ralriren.RalriRenAndroid.data.dao.model.FullSegment
import com.ralriren.RalriRenAndroid.data.dao.model.PassengerInfo
import com.ralriren.RalriRenAndroid.data.local.model.Weather
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.Itinerary
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryPassenger
import com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper.JBesItineraryLegWrapper
import com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper.JBesItineraryMicroService
import com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper.JBesItineraryPassengerWrapper
import com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper.JBesItinerarySegmentWrapper
import com.ralriren.RalriRenAndroid.data.local.model.jbeswrapper.JBesItineraryWrapper
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.GetItineraryByRecordLocatorUseCase
import com.ralriren.RalriRenAndroid.data.remote.model.itinerary.ItinerariesItem
import logging.tree.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CreateItinerariesUseCase(
        private val context: Context,
        private val airportCache: AirportCache,
        private val getItineraryByRecordLocatorUseCase: GetItineraryByRecordLocatorUseCase) {

    /**
     * Passengers with a null or empty passenger sequence give null and are filtered out by the
     * caller; others are mapped with no stored passenger and have their parsed first name fixed
     * using the context.
     */
    private fun createPassenger(itinerary: Itinerary, jBesItineraryPassengerWrapper: JBesItineraryPassengerWrapper): ItineraryPassenger? {
        val passengerSequence = jBesItineraryPassengerWrapper.passengerSequence
        if (passengerSequence == null || passengerSequence.isEmpty()) {
            return null
        }

        return ItineraryMapper.toPassenger(itinerary, null, jBesItineraryPassengerWrapper).fixParsedFirstName(context)
    }

    /**
     * Puts each leg under the first listed segment whose inclusive leg sequence range holds the
     * leg's number. For example, a segment with start "1" and end "3" takes legs "1", "2" and "3".
     * Legs flagged as fake Sabre segments, legs with non-numeric sequences and legs that match no
     * segment are skipped. Segments with non-numeric bounds never match, and segments that match
     * no leg get no entry.
     */
    private fun createSegmentLegMap(
            segmentList: List<JBesItinerarySegmentWrapper>,
            legList: List<JBesItineraryLegWrapper>): Map<JBesItinerarySegmentWrapper, MutableList<JBesItineraryLegWrapper>> {
        val segmentLegMap: MutableMap<JBesItinerarySegmentWrapper, MutableList<JBesItineraryLegWrapper>> = mutableMapOf()

        for (leg in legList) {
            if (leg.isFakeSabreSegment) {
                continue
            }

            val legSequence = leg.sequence?.toIntOrNull() ?: continue
            val segmentWrapper: JBesItinerarySegmentWrapper = segmentList.find {
                val startSequence = it.legSequenceStart?.toIntOrNull() ?: return@find false
                val endSequence = it.legSequenceEnd?.toIntOrNull() ?: return@find false

                legSequence in startSequence..endSequence
            } ?: continue

            // The list is created on the first leg matched to a segment, so legs keep the order of
            // the input list.
            val legList = segmentLegMap.getOrPut(segmentWrapper) { mutableListOf() }
            legList.add(leg)
        }

        return segmentLegMap
    }

    /**
     * Codes in the wrapper's airport list that have no weather entry are left out, and a null
     * airport list gives an empty map.
     */
    private fun createWeathers(jBesItineraryWrapper: JBesItineraryWrapper): Map<String, Weather> {
        val airportCodeList: List<String> = jBesItineraryWrapper.airports ?: emptyList()
        val weatherMap = jBesItineraryWrapper.weatherMap

        return airportCodeList.mapNotNull {
            weatherMap[it]?.let { jBesWeatherWrapper ->
                it to Weather(airportCode = it,
                        currentTemperature = jBesWeatherWrapper.currentTemperature,
                        sky = jBesWeatherWrapper.sky)
            }
        }.toMap()
    }

    private fun transformSegmentLegMap(
            segmentLegMap: Map<JBesItinerarySegmentWrapper, List<JBesItineraryLegWrapper>>,
            itinerary: Itinerary,
            isEligibleForCheckIn: Boolean,
            weathers: Map<String, Weather>
    ): List<FullSegment> {
        // Mapped segments become the keys, so wrappers that map to equal segments collapse into
        // one entry and the later one wins.
        val segmentLegWrapperMap = segmentLegMap.mapKeys { (segmentWrapper, _) ->
            ItineraryMapper.toSegment(itinerary, isEligibleForCheckIn, null, jBesItinerarySegmentWrapper = segmentWrapper)
        }

        // Segments the mapper returns as null are dropped together with their legs.
        return segmentLegWrapperMap.mapValues { (segment, legs) ->
            legs.map { legWrapper ->
                val leg = ItineraryMapper.toLeg(itinerary = null,
                        segment = segment,
                        departureAirportCode = legWrapper.departureAirportCode ?: "",
                        arrivalAirportCode = legWrapper.arrivalAirportCode ?: "",
                        jBesItineraryLegWrapper = legWrapper,
                        operatingAirlineCode = legWrapper.operatingAirlineCode)

                val seats = legWrapper.seats ?: emptyList()
                // Only seats that carry a passenger sequence become seats.
                val itineraryLegSeats = seats.mapNotNull { itineraryLegSeatWrapper ->
                    if (itineraryLegSeatWrapper.passengerSequence != null) {
                        ItineraryMapper.toSeat(null, leg, itineraryLegSeatWrapper)
                    } else {
                        null
                    }
                }

                // An airport missing from the cache gives a null airport, and weather is looked up
                // by the cached airport's code.
                val arrivalAirport = airportCache.getAirport(leg.arrivalAirportCodeFk)?.let { airport ->
                    FullAirport(airport, weather = weathers[airport.code])
                }
                val departureAirport = airportCache.getAirport(leg.departureAirportCodeFk)?.let { airport ->
                    FullAirport(airport, weather = weathers[airport.code])
                }

                FullLeg(leg, arrivalAirport, departureAirport, itineraryLegSeats)
            }
        }.mapNotNull { (segment, legs) -> segment?.let { FullSegment(it, legs) } }
    }

    private suspend fun createFullItinerary(itinerary: ItinerariesItem, isItineraryByLoyalty: Boolean): FullItinerary? {
        val jBesWrapper = JBesItineraryMicroService(itinerary, airportCache, isItineraryByLoyalty)
        // The cache is preloaded before the mapper and the airport lookups below read it.
        airportCache.preload()
        // From here on the name refers to the mapped stored itinerary, found by the record locator
        // or by an empty string when there is none; a null mapping drops the item.
        val itinerary = ItineraryMapper.toItinerary(getItineraryByRecordLocatorUseCase(itinerary.recordLocator
                ?: ""), jBesWrapper) ?: return null
        // When the wrapper gives no eligibility, the itinerary's isSoon value is used instead.
        val isEligibleForCheckIn = jBesWrapper.isEligibleForCheckIn ?: itinerary.isSoon
        val segmentList = jBesWrapper.segments
        val legList = jBesWrapper.legs
        val weathers = createWeathers(jBesWrapper)
        val segmentLegMap = createSegmentLegMap(segmentList, legList)
        val segmentLegs = transformSegmentLegMap(segmentLegMap, itinerary, isEligibleForCheckIn, weathers)
        val itineraryPassengers = jBesWrapper.passengers.mapNotNull {
            createPassenger(itinerary, it)
        }
        // Each passenger is wrapped with an empty list.
        return FullItinerary(itinerary, itineraryPassengers.map { PassengerInfo(it, emptyList()) }, segmentLegs)
    }

    suspend operator fun invoke(itineraries: List<ItinerariesItem>?, isItineraryByLoyalty: Boolean): List<FullItinerary> {
        // A null list yields an empty result.
        if (itineraries == null) {
            return emptyList()
        }
        var fullItineraries: List<FullItinerary> = emptyList()
        withContext(Dispatchers.Default) {
            val start = System.nanoTime()
            // Items are converted one after another in input order, and null results are skipped.
            fullItineraries = itineraries.mapNotNull {
                createFullItinerary(it, isItineraryByLoyalty)
            }
            val end = System.nanoTime()
            // Scales nanoseconds to milliseconds, so 2,500,000 ns is logged as 2.5.
            val elapsedTime = (end - start) * 1E-6
            Logger.tag("Create Itineraries Transform Time").log("Time elapsed $elapsedTime")
        }
        return fullItineraries
    }
}
