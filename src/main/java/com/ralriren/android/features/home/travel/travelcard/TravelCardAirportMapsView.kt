/*
 * Custom layout that inflates the airport maps binding into itself, paints a theme background and
 * binds the binding to an injected observable. The observable is started once while the view is
 * being built. Travel card data then reaches it through setTravelCardData, null included.
 */
package com.ralriren.android.features.home.travel.travelcard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import dagger.hilt.android.AndroidEntryPoint

import fa.TravelCardAirportMapsBinding

import javax.inject.Inject

import kc.TravelCardData

import mc.TravelCardAirportMapsObservable

import ve.ColorResources

@AndroidEntryPoint
class TravelCardAirportMapsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    @Inject
    lateinit var observable: TravelCardAirportMapsObservable

    private val binding: TravelCardAirportMapsBinding = TravelCardAirportMapsBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        setBackgroundColor(ContextCompat.getColor(context, ColorResources.core_resources_theme_white_smoke_dark))
        binding.setObservable(observable)
        // start() runs once per view instance, after binding and before any data has been pushed
        // in.
        observable.start()
    }

    /**
     * The observable gets whatever it is passed here, null included, with no filtering in the
     * view.
     */
    fun setTravelCardData(travelCardData: TravelCardData?) {
        observable.updateTravelCardData(travelCardData)
    }
}
