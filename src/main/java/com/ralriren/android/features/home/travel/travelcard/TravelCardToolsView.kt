/*
 * Tools section of a travel card. Its layout binds to an injected ToolsObservable, and
 * setTravelCardData forwards card data to that observable, which drives what the layout shows.
 */
package com.ralriren.android.features.home.travel.travelcard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import fa.TravelCardToolsViewBinding
import javax.inject.Inject
import kc.TravelCardData
import mc.ToolsObservable

class TravelCardToolsView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defaultStyle: Int = 0,
) : Hilt_TravelCardToolsView(context, attributeSet, defaultStyle) {

    @Inject
    lateinit var travelCardToolsObservable: ToolsObservable

    private val binding = TravelCardToolsViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // travelCardToolsObservable must already be injected when this init block runs, since it
        // is read here.
        binding.observable = travelCardToolsObservable
    }

    fun setTravelCardData(travelCardData: TravelCardData?) {
        travelCardToolsObservable.setTravelCardData(travelCardData)
    }
}
