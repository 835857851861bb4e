package com.ralriren.databinding.features.home.travel.travelcard.viewmodel

import android.content.Context
import android.view.View
import androidx.databinding.BaseObservable
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.features.home.travelcard.info.TravelCardAirportInfo

/**
 * The travel card's flight status (written from its view): the flight's status, and the terminal
 * and gate at either end, each part shown unless its view turned it off.
 */
class TravelCardFlightStatusViewModel(private val context: Context) : BaseObservable() {

    private var airportInfo: TravelCardAirportInfo? = null
    private var cityClickable = false
    private var isArrivalTerminalShown = true
    private var isArrivalGateShown = true
    private var isDepartureTerminalShown = true
    private var isDepartureGateShown = true
    private var isFlightStatusShown = true

    fun setCityClickable(clickable: Boolean) { cityClickable = clickable; notifyChange() }

    fun setArrivalTerminalShown(shown: Boolean) { isArrivalTerminalShown = shown; notifyChange() }

    fun setArrivalGateShown(shown: Boolean) { isArrivalGateShown = shown; notifyChange() }

    fun setDepartureTerminalShown(shown: Boolean) { isDepartureTerminalShown = shown; notifyChange() }

    fun setDepartureGateShown(shown: Boolean) { isDepartureGateShown = shown; notifyChange() }

    fun setFlightStatusShown(shown: Boolean) { isFlightStatusShown = shown; notifyChange() }

    fun setTravelCardAirportInfo(airportInfo: TravelCardAirportInfo?) {
        this.airportInfo = airportInfo
        notifyChange()
    }

    fun isCityClickable(): Boolean = cityClickable

    fun getStatusVisibility(): Int = if (isFlightStatusShown && getStatus() != null) View.VISIBLE else View.GONE

    /** The backend's status of the leg, else its kind of status, else none. */
    fun getStatus(): String? = airportInfo?.leg?.itineraryLeg?.let { it.statusString?.takeIf(String::isNotBlank) ?: it.flightStatus?.status }

    fun getDeparture(): String = place(airportInfo?.departureCityName, isDepartureTerminalShown, airportInfo?.leg?.itineraryLeg?.departureTerminal,
        isDepartureGateShown, airportInfo?.leg?.itineraryLeg?.departureGate)

    fun getArrival(): String = place(airportInfo?.arrivalCityName, isArrivalTerminalShown, airportInfo?.leg?.itineraryLeg?.arrivalTerminal,
        isArrivalGateShown, airportInfo?.leg?.itineraryLeg?.arrivalGate)

    /** The city, then its terminal and gate where shown; a terminal or gate not yet known reads as a dash. */
    private fun place(city: String?, terminalShown: Boolean, terminal: String?, gateShown: Boolean, gate: String?): String =
        listOfNotNull(
            city,
            if (terminalShown) context.getString(R.string.travel_card_terminal, terminal ?: DASH) else null,
            if (gateShown) context.getString(R.string.travel_card_gate, gate ?: DASH) else null
        ).joinToString(" · ")

    private companion object {
        const val DASH = "–"
    }
}
