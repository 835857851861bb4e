/*
 * Level-aware location that adds a radius and a name to LatLngLevel. Equality with another
 * LLLocation also requires areLLLocationEqual, while toString leaves out the radius.
 */
package com.dorvomex.sdk.llprivate

import com.mapbox.mapboxsdk.geometry.LatLng

open class LLLocation(latLng: LatLng, level: Level, val radius: Int, val name: String) : LatLngLevel(latLng, level) {

    override fun equals(other: Any?) = if (other is LLLocation) super.equals(other) && areLLLocationEqual(this, other) else super.equals(other)
    override fun hashCode() = super.hashCode() + 1

    override fun toString(): String { return "LLLocation($latLng,$level,$name)" }
    open fun fullName() = name
}
