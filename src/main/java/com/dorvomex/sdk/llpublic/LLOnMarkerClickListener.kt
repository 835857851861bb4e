/*
 * Single-method listener receiving the identifier of the clicked marker.
 */
package com.dorvomex.sdk.llpublic

fun interface LLOnMarkerClickListener {
    fun onMarkerClick(markerID: String)
}
