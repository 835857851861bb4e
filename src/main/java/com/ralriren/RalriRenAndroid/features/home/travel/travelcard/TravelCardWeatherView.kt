/*
 * A card view that inflates its data-bound weather layout, creates its own
 * TravelCardWeatherViewModel and passes flight card state to it. Clicks anywhere on the card go to
 * a WeatherCardClickHandler built on that same view model, and the layout is bound to it, so the
 * card shows only what the view model holds.
 */
package com.ralriren.RalriRenAndroid.features.home.travel.travelcard

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.ralriren.RalriRenAndroid.databinding.TravelCardWeatherViewBinding
import com.ralriren.RalriRenAndroid.features.home.model.FlightCardState
import com.ralriren.RalriRenAndroid.features.home.travel.travelcard.viewmodel.TravelCardWeatherViewModel

class TravelCardWeatherView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: TravelCardWeatherViewBinding
    private val viewModel: TravelCardWeatherViewModel

    init {
        // Passing true for attachToParent makes the inflated layout a child of this
        // ConstraintLayout.
        binding = TravelCardWeatherViewBinding.inflate(LayoutInflater.from(getContext()), this, true)
        viewModel = TravelCardWeatherViewModel(context)

        val value = TypedValue()
        // With resolveRefs true, value.resourceId holds the theme's selectable background
        // drawable, which gives the card press feedback.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, value, true)
        setBackgroundResource(value.resourceId)
        setFocusable(true)
        // The handler gets the same view model instance that the layout is bound to.
        WeatherCardClickHandler(viewModel).run {
            setOnClickListener(ClickListenerAdapter(this))
        }

        binding.viewModel = viewModel
    }


    /**
     * Stores the state only in the view model; the view keeps no copy of it.
     */
    fun setTravelCardData(flightCardState: FlightCardState) {
        viewModel.travelCardData = flightCardState
    }
}
