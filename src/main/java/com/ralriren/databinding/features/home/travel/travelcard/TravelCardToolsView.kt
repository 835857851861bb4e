/*
 * Tools section of a travel card. It inflates ToolsBinding, binds a ToolsViewModel, and passes
 * data on through setTravelCardData.
 */
package com.ralriren.databinding.features.home.travel.travelcard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.view.databinding.ToolsBinding
import com.ralriren.RalriRenAndroid.features.home.travelcard.TravelCardData
import com.ralriren.databinding.features.home.travel.travelcard.viewmodel.ToolsViewModel

/**
 * This view contains the various tools available in the travel card
 */
class TravelCardToolsView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding : ToolsBinding = ToolsBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Unlike the other card sections' view models, this one is built without a Context.
     */
    private val viewModel = ToolsViewModel()

    init {
        binding.setViewModel(viewModel)
    }


    fun setTravelCardData(travelCardData : TravelCardData?){
        // Assigning this property is the only update path, and nothing else in this view reads the
        // data.
        viewModel.travelCardData = travelCardData
    }
}
