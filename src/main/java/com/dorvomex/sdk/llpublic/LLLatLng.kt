package com.dorvomex.sdk.llpublic

import com.mapbox.mapboxsdk.geometry.LatLng

/**
 * A latitude and longitude handed to and from the host app.
 */
data class LLLatLng(val latitude: Double, val longitude: Double) {
    constructor(latLng: LatLng) : this(latLng.latitude, latLng.longitude)
}
