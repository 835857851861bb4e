package com.ralriren.databinding.features.home.travel.travelcard.viewmodel

import android.content.Context
import android.view.View
import androidx.databinding.BaseObservable
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.features.home.travelcard.TravelCardData

/**
 * The travel card's special status (written from its view): a notice when the card's flight is
 * cancelled, diverted or delayed, none otherwise.
 */
class SpecialStatusViewModel(private val context: Context) : BaseObservable() {

    var travelCardData: TravelCardData? = null
        set(value) {
            field = value
            notifyChange()
        }

    fun getMessage(): String? {
        val leg = travelCardData?.leg?.itineraryLeg ?: return null
        return when {
            leg.isCancelled -> context.getString(R.string.travel_card_cancelled)
            leg.isDiverted -> context.getString(R.string.travel_card_diverted)
            leg.isDelayed || leg.isDepartureDelayed -> context.getString(R.string.travel_card_delayed)
            else -> null
        }
    }

    fun getVisibility(): Int = if (getMessage() != null) View.VISIBLE else View.GONE
}
