package com.ralriren.databinding.features.home.travel.travelcard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.databinding.TravelCardFlightInfoViewBinding
import com.ralriren.RalriRenAndroid.features.home.travelcard.info.TravelCardAirportInfo
import com.ralriren.RalriRenAndroid.utils.android.extensions.dpToPx
import com.ralriren.RalriRenAndroid.common.ui.extensions.setPaddingAll
import com.ralriren.databinding.features.home.travel.travelcard.viewmodel.TravelCardFlightInfoViewModel

/**
 * A custom view built to present a travel card's flight info in detail to the user
 *
 * @param context the context of the view created
 * @param attrs the attrs inflated from a layout
 */
class TravelCardFlightInfoView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: TravelCardFlightInfoViewBinding = TravelCardFlightInfoViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * The view model takes the context, so it lives as long as this view does.
     */
    private val viewModel = TravelCardFlightInfoViewModel(context)

    init {
        // 12dp padding on all four sides.
        setPaddingAll(dpToPx(12))

        binding.viewModel = viewModel
    }

    /**
     * Whether the flight info is shown is decided by the view model, not by changing this view's
     * visibility.
     */
    fun setFlightInfoShown(isShown: Boolean) = viewModel.setFlightInfoShown(isShown)

    fun setTravelCardData(travelCardData: TravelCardAirportInfo?) = viewModel.setTravelCardAirportInfo(travelCardData)
}
