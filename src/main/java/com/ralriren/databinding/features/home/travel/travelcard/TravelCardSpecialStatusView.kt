/*
 * Special status section of a travel card. It inflates SpecialStatusBinding into itself, binds a
 * SpecialStatusViewModel built from the context, and passes data on through setTravelCardData.
 */
package com.ralriren.databinding.features.home.travel.travelcard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import app.view.databinding.SpecialStatusBinding
import com.ralriren.RalriRenAndroid.features.home.travelcard.TravelCardData
import com.ralriren.databinding.features.home.travel.travelcard.viewmodel.SpecialStatusViewModel

/**
 * Shows the special status section of a travel card
 */
class TravelCardSpecialStatusView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    private val binding = SpecialStatusBinding.inflate(LayoutInflater.from(context), this, true)
    private val viewModel = SpecialStatusViewModel(context)

    init {
        // Vertical orientation makes the inflated layout root, and any children added later, stack
        // from top to bottom.
        orientation = LinearLayout.VERTICAL
        binding.setViewModel(viewModel)
    }

    fun setTravelCardData(travelCardData : TravelCardData?){
        // Null data is passed to the view model as is.
        viewModel.travelCardData = travelCardData
    }

}
