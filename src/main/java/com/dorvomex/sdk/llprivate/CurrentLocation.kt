/*
 * Location for the current position, named by llCurrentLocationName().
 */
package com.dorvomex.sdk.llprivate

import com.mapbox.mapboxsdk.geometry.LatLng

class CurrentLocation(latLng: LatLng, level: Level, radius: Int) : LLLocation(latLng, level, radius, llCurrentLocationName())
