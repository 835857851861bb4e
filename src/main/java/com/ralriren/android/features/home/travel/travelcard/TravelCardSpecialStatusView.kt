/*
 * Special-status section of a travel card. It is a vertical LinearLayout holding the inflated
 * layout, which is bound to a SpecialStatusObservable created from the context. Card data passed
 * to setTravelCardData goes straight to the observable.
 */
package com.ralriren.android.features.home.travel.travelcard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import fa.TravelCardSpecialStatusViewBinding
import kc.TravelCardData
import nc.SpecialStatusObservable

class TravelCardSpecialStatusView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defaultStyle: Int = 0,
) : LinearLayout(context, attributeSet, defaultStyle) {

    private val binding = TravelCardSpecialStatusViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val observable = SpecialStatusObservable(context)

    init {
        // Set in code after the superclass constructor, so this overrides any orientation given in
        // XML attributes.
        orientation = VERTICAL
        binding.observable = observable
    }

    fun setTravelCardData(travelCardData: TravelCardData?) {
        observable.setTravelCardData(travelCardData)
    }
}
