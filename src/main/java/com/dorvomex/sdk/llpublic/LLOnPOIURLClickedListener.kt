/*
 * Single-method listener receiving the URL string of a clicked POI.
 */
package com.dorvomex.sdk.llpublic

fun interface LLOnPOIURLClickedListener {
    fun onPOIURLClicked(url: String)
}
