package com.ralriren.databinding.features.home.travel.travelcard.viewmodel

import android.content.Context
import androidx.databinding.BaseObservable
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.features.home.travelcard.info.TravelCardAirportInfo
import com.ralriren.RalriRenAndroid.utilities.DateHelper

/**
 * The travel card's two times (written from its view): departure and arrival, or boarding and
 * doors closing, each on the clock of the airport it happens at.
 */
class FlightTimeViewModel(private val context: Context) : BaseObservable() {

    enum class FlightTimeType { DEPARTURE_ARRIVAL, BOARDING }

    var flightTimeType: FlightTimeType? = null
        set(value) {
            field = value
            notifyChange()
        }

    var travelCardData: TravelCardAirportInfo? = null
        set(value) {
            field = value
            notifyChange()
        }

    private val isBoarding get() = flightTimeType == FlightTimeType.BOARDING

    fun getStartLabel(): String = context.getString(if (isBoarding) R.string.travel_card_boards else R.string.travel_card_departs)

    fun getEndLabel(): String = context.getString(if (isBoarding) R.string.travel_card_doors_close else R.string.travel_card_arrives)

    fun getStartTime(): String? = travelCardData?.leg?.let {
        val leg = it.itineraryLeg
        DateHelper.formatTime(if (isBoarding) leg.boardingTime else leg.mostRelevantDepartureTime, it.departureAirport?.timezone)
    }

    fun getEndTime(): String? = travelCardData?.leg?.let {
        val leg = it.itineraryLeg
        if (isBoarding) DateHelper.formatTime(leg.doorsClosed, it.departureAirport?.timezone)
        else DateHelper.formatTime(leg.mostRelevantArrivalTime, it.arrivalAirport?.timezone)
    }
}
