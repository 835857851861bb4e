package com.dorvomex.sdk.llprivate

import androidx.lifecycle.ViewModel
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap

/**
 * Lets callers plug in their own check of what the map renders for an LLState; the view model
 * handed in is the map's LLViewModel.
 */
interface LLMapboxStateValidator {
    fun validateMapboxState(mapboxMap: MapboxMap, mapView: MapView?, llState: LLState, llViewModel: ViewModel): Boolean
}
