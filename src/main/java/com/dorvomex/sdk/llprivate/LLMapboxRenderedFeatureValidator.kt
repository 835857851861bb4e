package com.dorvomex.sdk.llprivate

import android.graphics.RectF
import androidx.lifecycle.ViewModel
import com.mapbox.geojson.Feature
import com.mapbox.mapboxsdk.maps.MapView
import com.mapbox.mapboxsdk.maps.MapboxMap

abstract class LLMapboxRenderedFeatureValidator : LLMapboxStateValidator {

  override fun validateMapboxState(mapboxMap: MapboxMap, mapView: MapView?, llState: LLState, llViewModel: ViewModel): Boolean {

    // Query the features rendered within the map view's bounds
    val left = 0f
    val top = 0f
    val right = mapView!!.width.toFloat()
    val bottom = mapView.height.toFloat()
    // Uses the view's own width and height, in view-local coordinates, to build the query rectangle.
    val viewportRect = RectF(left, top, right, bottom)

    // Queries the view model's map, not the mapboxMap argument.
    val features = (llViewModel as LLViewModel).mapboxMap.queryRenderedFeatures(viewportRect)
    return validateRenderedFeature(features)
  }

  abstract fun validateRenderedFeature(features: MutableList<Feature>): Boolean
}
