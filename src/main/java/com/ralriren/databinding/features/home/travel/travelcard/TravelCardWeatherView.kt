/*
 * Clickable weather section of a travel card. It inflates WeatherBinding, binds a
 * WeatherViewModel, and sends clicks anywhere on the view to that view model's onWeatherClick.
 */
package com.ralriren.databinding.features.home.travel.travelcard

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.view.databinding.WeatherBinding
import com.ralriren.RalriRenAndroid.features.home.travelcard.TravelCardData
import com.ralriren.databinding.features.home.travel.travelcard.viewmodel.WeatherViewModel

/**
 * Shows the weather for the related airports on the card
 */
class TravelCardWeatherView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: WeatherBinding = WeatherBinding.inflate(LayoutInflater.from(context), this, true)
    private var viewModel = WeatherViewModel(context)

    init {
        val outValue = TypedValue()
        // Resolving the theme's selectableItemBackground with resolveRefs set to true gives a
        // resource id, which becomes this view's background so it shows the theme's touch
        // feedback.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
        setBackgroundResource(outValue.resourceId)
        isFocusable = true

        // The bound reference captures the current viewModel, so reassigning the var later would
        // update neither this listener nor the binding.
        setOnClickListener(viewModel::onWeatherClick)
        binding.setViewModel(viewModel)
    }

    fun setTravelCardData(travelCardData : TravelCardData?) {
        viewModel.travelCardData = travelCardData
    }
}
