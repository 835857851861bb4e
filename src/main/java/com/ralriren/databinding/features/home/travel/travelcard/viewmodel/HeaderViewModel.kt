package com.ralriren.databinding.features.home.travel.travelcard.viewmodel

import android.content.Context
import androidx.databinding.BaseObservable
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.features.home.travelcard.TravelCardData
import java.text.DateFormat

/**
 * The travel card header's texts (written from its view): the route, then the flight, its date and
 * the confirmation code of the card's leg. Every bound text changes with the card.
 */
class HeaderViewModel(private val context: Context) : BaseObservable() {

    var travelCardData: TravelCardData? = null
        set(value) {
            field = value
            notifyChange()
        }

    fun getTitle(): String? = travelCardData?.let {
        context.getString(R.string.travel_card_title, it.departureCityName.orEmpty(), it.arrivalCityName.orEmpty())
    }

    fun getSubtitle(): String? = travelCardData?.let { card ->
        val leg = card.leg?.itineraryLeg
        val date = (leg?.mostRelevantDepartureTime ?: leg?.flightDate)?.let { DateFormat.getDateInstance(DateFormat.MEDIUM).format(it) }
        context.getString(R.string.travel_card_subtitle, leg?.displayFlightNumber.orEmpty(), date.orEmpty(), card.recordLocator.orEmpty())
    }
}
