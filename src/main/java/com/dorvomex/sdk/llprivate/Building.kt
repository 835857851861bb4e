package com.dorvomex.sdk.llprivate

import com.mapbox.mapboxsdk.geometry.LatLng


/**
 * An LL building.
 *
 */
data class Building(val id: String, val name: String, val shouldDisplay: Boolean, val levels: List<Level>, val defaultLevel: Level, val center: LatLng, val boundingBox: Pair<LatLng, LatLng>, val boundsPolygon: List<LatLng>)
