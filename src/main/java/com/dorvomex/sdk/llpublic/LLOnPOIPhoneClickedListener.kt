/*
 * Single-method listener receiving the phone string of a clicked POI.
 */
package com.dorvomex.sdk.llpublic

fun interface LLOnPOIPhoneClickedListener {
    fun onPOIPhoneClicked(phone: String)
}
