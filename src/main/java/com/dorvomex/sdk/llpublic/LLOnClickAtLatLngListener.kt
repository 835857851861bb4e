/*
 * Single-method listener receiving the clicked position as an LLLatLng.
 */
package com.dorvomex.sdk.llpublic

fun interface LLOnClickAtLatLngListener {
    fun onClickAtLatLng(latLng: LLLatLng)
}
