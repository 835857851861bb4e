/*
 * Groups one itinerary leg with its optional airports and airline, its seats and its per-passenger
 * details. The helper functions read boarding-pass and check-in status from infos, and look up a
 * passenger's seat by sequence.
 */
package com.ralriren.android.data.dao.model

import com.ralriren.android.data.local.model.Airline
import com.ralriren.android.data.local.model.Airport
import com.ralriren.android.data.local.model.itinerary.ItineraryLeg
import com.ralriren.android.data.local.model.itinerary.ItineraryLegSeat

data class FullLeg(
    val itineraryLeg: ItineraryLeg,

    val arrivalFullAirport: FullAirport? = null,

    val departureFullAirport: FullAirport? = null,

    val seats: List<ItineraryLegSeat> = emptyList(),

    val infos: List<PassengerLeg> = emptyList(),

    val airline: Airline? = null
) {
    /**
     * Returns true when infos is empty, because all holds for no elements. A passenger counts when
     * either the stored image or its URL is non-null.
     */
    fun hasAllBoardingPasses(): Boolean = infos.all { passengerLeg ->
        passengerLeg.legInfo.boardingPassImage != null || passengerLeg.legInfo.boardingPassImageUrl != null
    }

    /**
     * False when infos is empty; a single passenger with either an image or a URL is enough.
     */
    fun hasBoardingPasses(): Boolean = infos.any { passengerLeg ->
        passengerLeg.legInfo.boardingPassImage != null || passengerLeg.legInfo.boardingPassImageUrl != null
    }

    // Any carrier other than B6 counts as interline.
    fun isInterline(): Boolean = airline?.let { airline -> airline.code != "B6" } ?: false

    fun hasCheckedInPassengers(): Boolean = infos.any { it.legInfo.isCheckedIn }

    val arrivalAirport: Airport?
        get() = arrivalFullAirport?.airport

    val departureAirport: Airport?
        get() = departureFullAirport?.airport

    /**
     * Unlike hasAllBoardingPasses, an empty infos list gives false here, so a leg with no
     * passengers is never reported as fully checked in.
     */
    fun allTravelerCheckedIn() = when {
        infos.isEmpty() -> false
        else -> infos.all { it.legInfo.isCheckedIn }
    }

    /**
     * Falls back to a fixed display phrase when no airline is attached.
     */
    val operatingAirline: String get() = airline?.name ?: "another airline"

    /**
     * A null sequence returns null without searching. Otherwise the first seat with a matching
     * sequence wins.
     */
    fun getSeatForPassenger(passengerSequence: String?): ItineraryLegSeat? =
        passengerSequence?.let { seats.find { seat -> seat.passengerSequence == passengerSequence } }
}
