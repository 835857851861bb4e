/*
 * Single-method listener receiving a new position together with its LLLevel.
 */
package com.dorvomex.sdk.llpublic

fun interface LLOnPositionChangedListener {
    fun onPositionChanged(latLng: LLLatLng, level: LLLevel)
}
