/*
 * Flight-info block of a travel card, built on a ConstraintLayout with its own
 * FlightInfoObservable created from the context rather than injected. Visibility and flight data
 * both reach the observable through setShown and setTravelCardData, and the binding reflects its
 * state.
 */
package com.ralriren.android.features.home.travel.travelcard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import fa.TravelCardFlightInfoViewBinding
import kd.dpToPx
import kd.setMargin
import lc.TravelCardFlightData
import nc.FlightInfoObservable

class TravelCardFlightInfoView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defaultStyle: Int = 0,
) : ConstraintLayout(context, attributeSet, defaultStyle) {

    private val binding = TravelCardFlightInfoViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Created per view instance, so each card's flight info keeps separate state.
     */
    private val observable = FlightInfoObservable(context)

    init {
        val margin = dpToPx(12)
        setMargin(margin)

        binding.observable = observable
    }

    fun setShown(isShown: Boolean) {
        observable.setShown(isShown)
    }

    fun setTravelCardData(travelCardData: TravelCardFlightData?) {
        observable.setTravelCardData(travelCardData)
    }
}
