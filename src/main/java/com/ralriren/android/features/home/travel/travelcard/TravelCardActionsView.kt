/*
 * Custom layout that inflates the travel card actions binding into itself and binds it to an
 * injected observable. Callers push TravelCardData through setTravelCardData, which hands it to
 * the observable unchanged, including null.
 */
package com.ralriren.android.features.home.travel.travelcard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout

import dagger.hilt.android.AndroidEntryPoint

import fa.TravelCardActionsBinding

import javax.inject.Inject

import kc.TravelCardData

import kd.DimensionUtils

import mc.TravelCardActionsObservable

@AndroidEntryPoint
class TravelCardActionsView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    @Inject
    lateinit var observable: TravelCardActionsObservable

    private val binding: TravelCardActionsBinding = TravelCardActionsBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // Adds 12 dp of padding on the left, top and bottom, and none on the right.
        DimensionUtils.dpToPx(this, 12).let {
            setPadding(it, it, 0, it)
        }
        // The observable must already be injected here, because reading an unset lateinit property
        // throws.
        binding.setObservable(observable)
    }

    fun setTravelCardData(travelCardData: TravelCardData?) {
        observable.updateTravelCardData(travelCardData)
    }
}
