/*
 * Flight-time row of a travel card on a ConstraintLayout, backed by a FlightTimeObservable created
 * from the context. The observable receives both the kind of time to show, through
 * setFlightTimeType, and the flight data, and the binding displays whatever it derives from the
 * two.
 */
package com.ralriren.android.features.home.travel.travelcard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import fa.TravelCardFlightTimeViewBinding
import kd.dpToPx
import kd.setMargins
import lc.TravelCardFlightData
import nc.FlightTimeObservable

class TravelCardFlightTimeView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defaultStyle: Int = 0,
) : ConstraintLayout(context, attributeSet, defaultStyle) {

    private val binding: TravelCardFlightTimeViewBinding = TravelCardFlightTimeViewBinding.inflate(
        LayoutInflater.from(context),
        this,
        true
    )

    private val observable = FlightTimeObservable(context)

    init {
        val margin = dpToPx(12)
        // Only top and bottom are passed to setMargins; the other sides are left to that helper's
        // defaults.
        setMargins(top = margin, bottom = margin)
        binding.observable = observable
    }

    /**
     * Null is accepted and forwarded as is.
     */
    fun setFlightTimeType(flightTimeType: FlightTimeObservable.FlightTimeType?) {
        observable.setFlightTimeType(flightTimeType)
    }

    fun setTravelCardData(travelCardData: TravelCardFlightData?) {
        observable.setTravelCardData(travelCardData)
    }
}
