/*
 * Bundles one itinerary leg with its optional airports, seats, per-passenger leg info and airline,
 * and answers lookup and status questions from those lists. Airport and airline values are
 * unwrapped from nullable fields, and each query scans the seats or infos list in place, with no
 * mutable state.
 */
package com.ralriren.RalriRenAndroid.data.dao.model

import com.ralriren.RalriRenAndroid.data.local.model.Airline
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryLeg
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryLegSeat
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryPassengerLegInfo
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.PassengerIdWithLegId

data class FullLeg(
    val itineraryLeg: ItineraryLeg,
    val arrivalFullAirport: FullAirport? = null,
    val departureFullAirport: FullAirport? = null,
    val seats: List<ItineraryLegSeat> = emptyList(),
    val infos: List<PassengerLeg> = emptyList(),
    val airline: Airline? = null
) {

    val arrivalAirport: Airport?
        get() {
            return arrivalFullAirport?.airport
        }

    val departureAirport: Airport?
        get() {
            return departureFullAirport?.airport
        }

    fun getItineraryPassengerLegInfo(passengerIdWithLegId: PassengerIdWithLegId?): ItineraryPassengerLegInfo? {
        // A null key yields null without searching.
        if (passengerIdWithLegId == null) return null
        val leg =
            infos.find { it.legInfo.itineraryLegFk == passengerIdWithLegId.legId && it.legInfo.itineraryPassengerFk == passengerIdWithLegId.passengerId }
        return leg?.legInfo
    }

    val operatingAirline: String
        get() {
            // Falls back to an empty string when no airline is attached.
            return airline?.name ?: ""
        }

    // True when the leg is operated by a carrier other than "B6"
    val isInterline: Boolean
        get() {
            // A missing airline counts as not interline.
            return airline != null && airline.code != "B6"
        }

    fun getSeatForPassenger(passengerSequence: String?): ItineraryLegSeat? {
        if (passengerSequence == null) {
            return null
        } else {
            // Returns the first seat with an equal sequence, or null if none matches.
            return seats.find { it.passengerSequence == passengerSequence }
        }
    }

    fun allTravelerCheckedIn(): Boolean {
        // Without this guard, all() on an empty list returns true, so a leg with no passenger info
        // would count as fully checked in.
        if (infos.isEmpty()) {
            return false
        }
        return infos.all { it.legInfo.isCheckedIn }
    }

    fun hasCheckedInPassengers(): Boolean {
        return infos.any { it.legInfo.isCheckedIn }
    }

    fun hasAllBoardingPasses(): Boolean {
        // Unlike allTravelerCheckedIn, an empty infos list returns true here because all() on an
        // empty list is true.
        return infos.all { it.legInfo.boardingPassImage != null || it.legInfo.boardingPassImageUrl != null }
    }

    fun hasBoardingPasses(): Boolean {
        return infos.any { it.legInfo.boardingPassImage != null || it.legInfo.boardingPassImageUrl != null }
    }

    fun hasBoardingPassesGoogleJwt(): Boolean {
        // Null and empty tokens both count as absent.
        return infos.any { !it.legInfo.boardingPassGoogleJwtToken.isNullOrEmpty() }
    }
}
