package com.ralriren.databinding.features.home.travel.travelcard.viewmodel

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.databinding.BaseObservable
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.features.destinationguide.DestinationGuideActivity
import com.ralriren.RalriRenAndroid.features.home.travelcard.TravelCardData

/**
 * The travel card's weather row (written from its view): names the destination, and a click opens
 * its destination guide, whose weather tab shows the forecast.
 */
class WeatherViewModel(private val context: Context) : BaseObservable() {

    var travelCardData: TravelCardData? = null
        set(value) {
            field = value
            notifyChange()
        }

    fun getTitle(): String? = travelCardData?.arrivalCityName?.let { context.getString(R.string.travel_card_weather, it) }

    fun onWeatherClick(v: View) {
        val airportCode = travelCardData?.arrivalAirportCode ?: return
        v.context.startActivity(Intent(v.context, DestinationGuideActivity::class.java)
            .putExtra("com.ralriren.RalriRenAndroid.airportCode", airportCode))
    }
}
