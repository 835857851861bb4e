/*
 * Header of a travel card: a ConstraintLayout whose layout binds to a HeaderObservable created
 * from the context. setTravelCardData pushes card data into the observable, and the header updates
 * through data binding.
 */
package com.ralriren.android.features.home.travel.travelcard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import da.StringResources
import fa.TravelCardHeaderViewBinding
import kc.TravelCardData
import nc.HeaderObservable

class TravelCardHeaderView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defaultStyle: Int = 0,
) : ConstraintLayout(context, attributeSet, defaultStyle) {

    private val binding = TravelCardHeaderViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val observable = HeaderObservable(context)

    init {
        binding.observable = observable

        // These run after inflation, so the accessibility descriptions for the calendar and share
        // buttons replace any set in the layout.
        binding.addToCalendarButton.contentDescription = resources.getString(StringResources.add_to_calendar)
        binding.shareButton.contentDescription = resources.getString(StringResources.share)
    }

    fun setTravelCardData(travelCardData: TravelCardData?) {
        observable.setTravelCardData(travelCardData)
    }
}
