/*
 * A vertical LinearLayout that inflates the flight tracker detail layout into itself, binds that
 * layout to a FlightTrackerDetailViewModel of its own, and passes each travel card it is given on
 * to that view model.
 */
package com.ralriren.RalriRenAndroid.features.flighttracker.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.ralriren.RalriRenAndroid.databinding.ItemFlightTrackerDetailBinding
import com.ralriren.RalriRenAndroid.features.flighttracker.TravelCard
import com.ralriren.RalriRenAndroid.features.flighttracker.viewmodel.FlightTrackerDetailViewModel

class FlightTrackerDetailView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = ItemFlightTrackerDetailBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Each view instance gets its own view model, built with the application context rather than
     * the view's context.
     */
    private val viewModel = FlightTrackerDetailViewModel(context.applicationContext)

    init {
        orientation = VERTICAL
        binding.viewModel = viewModel
    }

    fun setTravelCard(travelCard: TravelCard?) {
        viewModel.setTravelCard(travelCard)
    }
}
