package com.dorvomex.sdk.llpublic

import com.dorvomex.sdk.llprivate.POI
import com.dorvomex.sdk.llprivate.levelToLLLevel
import com.dorvomex.sdk.llprivate.mapboxLatLngToLLatLng

/**
 * A POI as the host app sees it; every property reads through to the wrapped POI.
 */
class LLPOI(internal val poi: POI) {
    val id: String
        get() = poi.id
    val name: String
        get() = poi.name
    val description: String?
        get() = poi.description
    val category: String
        get() = poi.category
    val latLng: LLLatLng
        get() = mapboxLatLngToLLatLng(poi.latLng)!!
    val level: LLLevel
        get() = levelToLLLevel(poi.level)!!
    val phone: String?
        get() = poi.phone
    val tags: List<String>
        get() = poi.tags

    override fun toString(): String {
        return id
    }
}
