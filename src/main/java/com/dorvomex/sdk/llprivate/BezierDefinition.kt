package com.dorvomex.sdk.llprivate

import com.mapbox.mapboxsdk.geometry.LatLng

/**
 * A bezier definition
 *
 */
data class BezierDefinition(val start: LatLng, val `in`: LatLng, val out: LatLng, val end: LatLng)
