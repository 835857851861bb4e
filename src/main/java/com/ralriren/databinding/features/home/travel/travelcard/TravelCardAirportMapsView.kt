/*
 * Shows a travel card's airport maps through data binding. The layout reads from a view model that
 * starts loading venues during construction, before any card data exists. Card data passed in
 * later is only stored on that model.
 */
package com.ralriren.databinding.features.home.travel.travelcard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.databinding.TravelCardAirportMapsViewBinding
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.features.home.travelcard.TravelCardData
import com.ralriren.RalriRenAndroid.common.ui.extensions.getColorRes
import com.ralriren.databinding.features.home.travel.travelcard.viewmodel.TravelCardAirportMapsViewModel

class TravelCardAirportMapsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = TravelCardAirportMapsViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var viewModel = TravelCardAirportMapsViewModel()

    init {
        setBackgroundColor(getColorRes(R.color.theme_white_smoke))

        binding.viewModel = viewModel
        // Runs once per instance from init, whether or not setTravelCardData is ever called.
        viewModel.startVenueLoading()
    }

    fun setTravelCardData(travelCardData: TravelCardData?) {
        viewModel.travelCardData = travelCardData
    }
}
