/*
 * Header of a travel card. It inflates HeaderBinding, binds a HeaderViewModel built from the
 * view's context, and passes travel card data to that view model through setTravelCardData.
 */
package com.ralriren.databinding.features.home.travel.travelcard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.view.databinding.HeaderBinding
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.features.home.travelcard.TravelCardData
import com.ralriren.databinding.features.home.travel.travelcard.viewmodel.HeaderViewModel

/**
 * The header of a travel card
 */
class TravelCardHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: HeaderBinding = HeaderBinding.inflate(LayoutInflater.from(context), this, true)
    private val viewModel: HeaderViewModel = HeaderViewModel(context)

    init {
        binding.setViewModel(viewModel)

        // The calendar and share buttons get their accessibility descriptions from string
        // resources. They are assigned after inflation, so they replace any description the layout
        // set.
        binding.addToCalendar.contentDescription = resources.getString(R.string.content_description_travel_card_calendar_button)
        binding.shareTravelCardBtn.contentDescription = resources.getString(R.string.travel_card_share_button)
    }

    fun setTravelCardData(travelCardData : TravelCardData?) {
        viewModel.travelCardData = travelCardData
    }
}
