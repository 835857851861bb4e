package com.ralriren.databinding.features.home.travel.travelcard.viewmodel

import android.content.Intent
import android.view.View
import androidx.databinding.BaseObservable
import com.ralriren.RalriRenAndroid.features.home.travelcard.TravelCardData
import com.ralriren.RalriRenAndroid.features.traveltools.TravelToolsActivity

/**
 * The travel card's tools (written from its view): the travel tools of the card's flight.
 */
class ToolsViewModel : BaseObservable() {

    var travelCardData: TravelCardData? = null
        set(value) {
            field = value
            notifyChange()
        }

    fun getVisibility(): Int = if (travelCardData?.recordLocator != null) View.VISIBLE else View.GONE

    fun onToolsClick(v: View) {
        val card = travelCardData ?: return
        v.context.startActivity(Intent(v.context, TravelToolsActivity::class.java)
            .putExtra("selected_flight_confirmation_number", card.recordLocator)
            .putExtra("selected_flight_segment_id", card.segmentWithItinerary?.segment?.segment?.id))
    }
}
