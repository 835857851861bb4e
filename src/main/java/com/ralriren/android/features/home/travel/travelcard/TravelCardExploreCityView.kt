/*
 * Clickable explore-city row of a travel card. An injected ExploreCityObservable both backs the
 * layout through data binding and receives the view's clicks. setTravelCardData forwards new data
 * to that same observable, so clicks and displayed content share its state.
 */
package com.ralriren.android.features.home.travel.travelcard

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import fa.TravelCardExploreCityViewBinding
import javax.inject.Inject
import kc.TravelCardData
import mc.ExploreCityObservable

class TravelCardExploreCityView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    defaultStyle: Int = 0,
) : Hilt_TravelCardExploreCityView(context, attributeSet, defaultStyle) {

    @Inject
    lateinit var observable: ExploreCityObservable
    private val binding = TravelCardExploreCityViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val outValue = TypedValue()
        // Resolves the theme's selectableItemBackground to a resource id so the whole row shows
        // the standard touch feedback.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        setBackgroundResource(outValue.resourceId)
        // The method reference binds to the injected instance at this point, so observable must
        // already be set.
        setOnClickListener(observable::onClick)
        binding.observable = observable
    }

    fun setTravelCardData(travelCardData: TravelCardData?) {
        observable.setTravelCardData(travelCardData)
    }
}
