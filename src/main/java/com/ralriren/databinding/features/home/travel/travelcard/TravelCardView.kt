/*
 * Root travel card. It inflates TravelCardBinding, binds a TravelCardViewModel, and connects the
 * boarding pass section to the actions section. When the context is a LifecycleOwner, a boarding
 * pass home error hides that section and clears the actions. A boarding pass page change looks up
 * the matching passenger leg info on the current card's leg and hands it to the actions through
 * showLegInfo. The public setters only write view model properties.
 */
package com.ralriren.databinding.features.home.travel.travelcard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.LifecycleOwner
import app.view.databinding.TravelCardBinding
import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryPassengerLegInfo
import com.ralriren.RalriRenAndroid.data.local.usecase.itinerary.PassengerIdWithLegId
import com.ralriren.RalriRenAndroid.features.home.travelcard.TravelCardData
import com.ralriren.databinding.features.home.travel.travelcard.viewmodel.TravelCardViewModel

/**
 * The main travel card view
 */
class TravelCardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    private val binding: TravelCardBinding =
        TravelCardBinding.inflate(LayoutInflater.from(context), this, true)
    private val viewModel = TravelCardViewModel(context)
    /**
     * The Boolean argument is ignored; any home error hides the boarding pass section and clears the
     * actions' data.
     */
    private val onHomeError: (Boolean) -> Unit = {
        with(binding) {
            boardingPass.visibility = View.GONE
            actions.clearData()
        }
    }
    /**
     * Reads viewModel.travelCardData at each page change, so it uses whatever data was set last.
     * With no data or no leg, the actions receive null.
     */
    private val onBoardingPassPageChanged: (PassengerIdWithLegId?) -> Unit = {
        showLegInfo(viewModel.travelCardData?.leg?.getItineraryPassengerLegInfo(it))
    }

    init {
        orientation = LinearLayout.VERTICAL
        binding.setViewModel(viewModel)

        (context as? LifecycleOwner)?.let {
            // The observers attach only when the context itself is a LifecycleOwner. Any other
            // context leaves both boarding pass listeners unobserved.
            binding.boardingPass.homeErrorListener.observe(it, onHomeError::invoke)

            binding.boardingPass.boardingPassPagerOnPageChangeListener.observe(
                it,
                onBoardingPassPageChanged::invoke
            )
        }
    }

    fun refresh() {
        // This only sets the flag to true; nothing in this view resets it.
        viewModel.isRefreshing = true
    }

    fun setShown(shown: Boolean) {
        viewModel.isShown = shown
    }

    /**
     * Shows the leg info of the selected passenger
     */
    fun showLegInfo(legInfo: ItineraryPassengerLegInfo?) {
        // Null is passed on to the actions as is.
        binding.actions.setPassengerLegInfo(legInfo)
    }

    /**
     * Unlike the other card sections' setters, this one does not accept null.
     */
    fun setTravelCardData(travelCardData: TravelCardData) {
        viewModel.travelCardData = travelCardData
    }
}
