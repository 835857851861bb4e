/*
 * Flight status block of a travel card, showing departure and arrival details from an injected
 * FlightStatusObservable bound to the layout. Each setter only forwards a flag or the flight data
 * to the observable, which holds the display state. At construction the view checks the hosting
 * activity to decide whether the departure and arrival containers get a selectable touch
 * background.
 */
package com.ralriren.android.features.home.travel.travelcard

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import com.ralriren.android.features.home.HomeActivity
import da.BoardingPassIds
import fa.TravelCardFlightStatusViewBinding
import javax.inject.Inject
import kd.dpToPx
import kd.findActivity
import kd.setMargin
import lc.TravelCardFlightData
import mc.FlightStatusObservable

class TravelCardFlightStatusView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defaultStyle: Int = 0,
) :
    Hilt_TravelCardFlightStatusView(context, attributeSet, defaultStyle) {

    @Inject
    lateinit var observable: FlightStatusObservable

    private val binding = TravelCardFlightStatusViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val margin = dpToPx(12)
        setMargin(margin)

        val outValue = TypedValue()
        val activity = context.findActivity()
        // Hosts other than HomeActivity, including a null result from findActivity, get the ripple
        // background on both containers. If no activity is found, resolveAttribute is skipped,
        // resourceId stays 0, and setBackgroundResource(0) clears those backgrounds.
        if (activity !is HomeActivity) {
            activity?.theme?.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
            // The lookup runs after binding inflation, so both ids must exist in the inflated
            // layout.
            findViewById<View>(BoardingPassIds.arrival_container).setBackgroundResource(outValue.resourceId)
            findViewById<View>(BoardingPassIds.departure_container).setBackgroundResource(outValue.resourceId)
        }

        binding.observable = observable
    }

    fun setShouldShowCityBeClickable(shouldCityBeClickable: Boolean) {
        observable.setShouldCityBeClickable(shouldCityBeClickable)
    }

    /**
     * The forceShow flags are handed over unchanged; their effect is defined by
     * FlightStatusObservable.
     */
    fun setShowArrivalAirportTerminal(forceShow: Boolean) {
        observable.setShowArrivalAirportTerminal(forceShow)
    }

    fun setShowArrivalGate(forceShow: Boolean) {
        observable.setShowArrivalGate(forceShow)
    }

    fun setShowDepartureAirportTerminal(forceShow: Boolean) {
        observable.setShowDepartureAirportTerminal(forceShow)
    }

    fun setShowDepartureGate(forceShow: Boolean) {
        observable.setShowDepartureGate(forceShow)
    }

    fun setShowFlightStatus(forceShow: Boolean) {
        observable.setShowFlightStatus(forceShow)
    }

    fun setTravelCardData(travelCardData: TravelCardFlightData?) {
        observable.setTravelCardData(travelCardData)
    }
}
