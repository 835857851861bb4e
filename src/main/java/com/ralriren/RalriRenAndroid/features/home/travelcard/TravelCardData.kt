package com.ralriren.RalriRenAndroid.features.home.travelcard

import android.content.Context
import com.ralriren.RalriRenAndroid.data.dao.model.FullLeg
import com.ralriren.RalriRenAndroid.data.dao.model.SegmentWithItinerary
import com.ralriren.RalriRenAndroid.data.local.model.User
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItinerarySegment
import com.ralriren.RalriRenAndroid.data.local.model.statictext.StaticText
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.PassengerIdWithLegId
import com.ralriren.RalriRenAndroid.data.usecase.user.SAMLBridgeAuthRedirectUseCase
import com.ralriren.RalriRenAndroid.features.home.travelcard.info.TravelCardAirportInfo
import com.ralriren.RalriRenAndroid.utilities.AnalyticsManager
import com.ralriren.RalriRenAndroid.utilities.config.RalriRenConfig

/**
 * What the home screen's travel card shows of the next trip (written from its callers: the home
 * view model builds it, the card's views read it; the older copies of those views call it
 * FlightCardState). [user] is the member when the trip is theirs, [index] the card's display mode.
 */
class TravelCardData(
    val context: Context,
    val segmentWithItinerary: SegmentWithItinerary?,
    val user: User?,
    val staticStrings: StaticText?,
    val isCelsius: Boolean,
    val samlBridgeAuthRedirectUseCase: SAMLBridgeAuthRedirectUseCase,
    val analyticsManager: AnalyticsManager,
    val index: Int
) : TravelCardAirportInfo {
    private var passengerIds: List<PassengerIdWithLegId> = emptyList()

    /** The travelers on the card's first leg. */
    val passengers: List<PassengerIdWithLegId> get() = passengerIds

    fun setPassengers(passengers: List<PassengerIdWithLegId>) {
        passengerIds = passengers
    }

    fun firstLeg(): FullLeg? = segmentWithItinerary?.segment?.firstLeg()

    /** The leg the card is about: the next one still to arrive, else the first. */
    override val leg: FullLeg? get() = segmentWithItinerary?.segment?.findNextShowableLeg() ?: firstLeg()

    val recordLocator: String? get() = segmentWithItinerary?.itinerary?.itinerary?.recordLocator

    val departureAirportCode: String? get() = leg?.itineraryLeg?.departureAirportCodeFk

    val arrivalAirportCode: String? get() = leg?.itineraryLeg?.arrivalAirportCodeFk

    override val departureCityName: String? get() = leg?.departureAirport?.city ?: departureAirportCode

    override val arrivalCityName: String? get() = leg?.arrivalAirport?.city ?: arrivalAirportCode

    fun isInternational(): Boolean = segmentWithItinerary?.segment?.segment?.isInternational == true

    /** The segment's check-in state for the member, with the check-in cutoff of its kind of flight. */
    val checkInState: ItinerarySegment.CheckInState?
        get() = segmentWithItinerary?.segment?.getCheckInState(
            RalriRenConfig.getCheckInCutoffMinutes(context, isInternational()) * 60_000, user?.trueBlueNumber
        )

    fun isCheckInOpen(): Boolean = checkInState == ItinerarySegment.CheckInState.CheckInOpen

    fun isBoardingPassReady(): Boolean = checkInState == ItinerarySegment.CheckInState.CheckedIn && leg?.hasBoardingPasses() == true

    fun isFlightBoarding(): Boolean = leg?.itineraryLeg?.isBoarding == true

    fun isDeparted(): Boolean = leg?.itineraryLeg?.isDeparted == true

    fun isCancelled(): Boolean = leg?.itineraryLeg?.isCancelled == true

    fun isArrived(): Boolean = leg?.itineraryLeg?.isArrived == true
}
