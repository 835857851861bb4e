package com.ralriren.databinding.features.home.travel.travelcard

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.databinding.TravelCardFlightStatusViewBinding
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.features.home.HomeActivity
import com.ralriren.RalriRenAndroid.features.home.travelcard.info.TravelCardAirportInfo
import com.ralriren.RalriRenAndroid.utils.android.extensions.dpToPx
import com.ralriren.RalriRenAndroid.common.ui.extensions.setPaddingAll
import com.ralriren.databinding.features.home.travel.travelcard.viewmodel.TravelCardFlightStatusViewModel

/**
 * A custom view built to present a travel card's flight status in detail to the user
 *
 * @param context the context of the view created
 * @param attrs the attrs inflated from a layout
 */
class TravelCardFlightStatusView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: TravelCardFlightStatusViewBinding = TravelCardFlightStatusViewBinding.inflate(LayoutInflater.from(context), this, true)
    private val viewModel = TravelCardFlightStatusViewModel(context)

    init {
        setPaddingAll(dpToPx(12))

        val outValue = TypedValue()

        // Only outside HomeActivity do the arrival and departure containers get the ripple
        // background, marking them as tappable.
        if (context !is HomeActivity) {
            context.theme.resolveAttribute(android.R.attr.selectableItemBackground, outValue, true)
            // Both containers must exist in the inflated layout; findViewById returning null here
            // would throw.
            findViewById<View>(R.id.arrival_container)!!.setBackgroundResource(outValue.resourceId)
            findViewById<View>(R.id.departure_container)!!.setBackgroundResource(outValue.resourceId)
        }

        binding.viewModel = viewModel
    }

    /**
     * Passes whether the city names respond to taps on to the view model.
     */
    fun setShouldShowCityBeClickable(shouldCityBeClickable: Boolean) = viewModel.setCityClickable(shouldCityBeClickable)

    /**
     *  Show or hide the `Terminal` of the `Arrival` airport.
     */
    fun setShowArrivalAirportTerminal(forceShow: Boolean) = viewModel.setArrivalTerminalShown(forceShow)

    /**
     *  Show or hide the `Gate` of the `Arrival` airport.
     */
    fun setShowArrivalGate(forceShow: Boolean) = viewModel.setArrivalGateShown(forceShow)

    /**
     *  Show or hide the `Terminal` of the `Departure` airport.
     */
    fun setShowDepartureAirportTerminal(forceShow: Boolean) = viewModel.setDepartureTerminalShown(forceShow)

    /**
     *  Show or hide the `Gate` of the `Departure` airport.
     */
    fun setShowDepartureGate(forceShow: Boolean) = viewModel.setDepartureGateShown(forceShow)

    /**
     *  Show or hide the `Delay` or `Cancellation` status of the flight.
     */
    fun setShowFlightStatus(forceShow: Boolean) = viewModel.setFlightStatusShown(forceShow)

    /**
     * Null clears the airport info in the view model rather than being ignored here.
     */
    fun setTravelCardData(travelCardData: TravelCardAirportInfo?) = viewModel.setTravelCardAirportInfo(travelCardData)
}
