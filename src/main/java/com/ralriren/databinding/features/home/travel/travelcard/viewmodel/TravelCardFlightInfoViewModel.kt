package com.ralriren.databinding.features.home.travel.travelcard.viewmodel

import android.content.Context
import android.view.View
import androidx.databinding.BaseObservable
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.features.home.travelcard.info.TravelCardAirportInfo

/**
 * The travel card's flight info (written from its view): the airports at either end of the leg,
 * by code and name.
 */
class TravelCardFlightInfoViewModel(private val context: Context) : BaseObservable() {

    private var airportInfo: TravelCardAirportInfo? = null
    private var isShown = true

    fun setFlightInfoShown(isShown: Boolean) {
        this.isShown = isShown
        notifyChange()
    }

    fun setTravelCardAirportInfo(airportInfo: TravelCardAirportInfo?) {
        this.airportInfo = airportInfo
        notifyChange()
    }

    fun getVisibility(): Int = if (isShown && airportInfo?.leg != null) View.VISIBLE else View.GONE

    fun getDepartureAirport(): String? = airportInfo?.leg?.let {
        context.getString(R.string.travel_card_airport, it.itineraryLeg.departureAirportCodeFk,
            it.departureAirport?.name ?: airportInfo?.departureCityName.orEmpty())
    }

    fun getArrivalAirport(): String? = airportInfo?.leg?.let {
        context.getString(R.string.travel_card_airport, it.itineraryLeg.arrivalAirportCodeFk,
            it.arrivalAirport?.name ?: airportInfo?.arrivalCityName.orEmpty())
    }
}
