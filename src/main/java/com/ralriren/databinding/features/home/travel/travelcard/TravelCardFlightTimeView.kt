/*
 * Displays flight time data by binding a FlightTimeViewModel to an inflated FlightTimeBinding.
 * setFlightTimeType and setTravelCardData only assign view model properties. Below API 24, each
 * view model property change also registers a one-shot global layout listener, which invalidates
 * the view and requests a fresh layout after the next layout pass.
 */
package com.ralriren.databinding.features.home.travel.travelcard

import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.Observable
import app.view.databinding.FlightTimeBinding
import com.ralriren.RalriRenAndroid.features.home.travelcard.info.TravelCardAirportInfo
import com.ralriren.RalriRenAndroid.utils.android.extensions.dpToPx
import com.ralriren.RalriRenAndroid.utilities.extensions.view.setPaddingDp
import com.ralriren.databinding.features.home.travel.travelcard.viewmodel.FlightTimeViewModel

/**
 * An airport departure + arrival view
 */
class TravelCardFlightTimeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: FlightTimeBinding = FlightTimeBinding.inflate(LayoutInflater.from(context), this, true)
    private val viewModel = FlightTimeViewModel(context)

    init {
        val paddingInDP = dpToPx(12)
        // The pixel value from dpToPx(12) is what gets passed to setPaddingDp, and it is set for
        // top and bottom only.
        setPaddingDp(top = paddingInDP, bottom = paddingInDP)

        // Below API 24, force a relayout after the next layout pass whenever the view model changes
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            viewModel.addOnPropertyChangedCallback(object : Observable.OnPropertyChangedCallback() {
                override fun onPropertyChanged(sender: Observable, propertyId: Int) {
                    // Each property change adds a new listener instance. Several changes before
                    // one layout pass queue several listeners, and each one removes only itself.
                    binding.root.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutListener(this@TravelCardFlightTimeView))
                }
            })
        }

        binding.setViewModel(viewModel)
    }

    /**
     * It is nested rather than inner, so it reaches the view, including its private binding, only
     * through the constructor argument.
     */
    private class GlobalLayoutListener internal constructor(private val view: TravelCardFlightTimeView) : ViewTreeObserver.OnGlobalLayoutListener {

        override fun onGlobalLayout() {
            // Removing itself first makes the listener fire once. If it stayed registered, its
            // requestLayout would start another layout pass, which would call it again, over and
            // over.
            view.binding.root.viewTreeObserver.removeOnGlobalLayoutListener(this)

            // Redraw view
            view.invalidate()
            view.requestLayout()
        }

    }

    fun setFlightTimeType(flightTimeType : FlightTimeViewModel.FlightTimeType?) {
        viewModel.flightTimeType = flightTimeType
    }

    fun setTravelCardData(travelCardData : TravelCardAirportInfo?) {
        viewModel.travelCardData = travelCardData
    }
}
