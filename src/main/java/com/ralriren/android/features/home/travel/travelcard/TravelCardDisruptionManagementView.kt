/*
 * Renders the disruption-management section of a travel card by binding an injected
 * DisruptionManagementObservable to its inflated layout. setTravelCardData only forwards to that
 * observable, so what the layout shows follows from the observable through data binding.
 */
package com.ralriren.android.features.home.travel.travelcard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import fa.TravelCardDisruptionManagementViewBinding
import javax.inject.Inject
import kd.dpToPx
import mc.DisruptionManagementObservable
import kc.TravelCardData

class TravelCardDisruptionManagementView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defaultStyle: Int = 0,
) : Hilt_TravelCardDisruptionManagementView(context, attributeSet, defaultStyle) {

    @Inject lateinit var observable: DisruptionManagementObservable
    private val binding = TravelCardDisruptionManagementViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Reads the lateinit field, so injection must already have run in the superclass
        // constructor before this init block.
        binding.observable = observable
        // The same dpToPx(16) value is applied to all four sides.
        val padding = dpToPx(16)
        setPadding(padding, padding, padding, padding)
    }

    fun setTravelCardData(travelCardData: TravelCardData?) {
        observable.setTravelCardData(travelCardData)
    }
}
