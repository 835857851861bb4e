/*
 * Single-method listener given a completion fraction and a progress description.
 */
package com.dorvomex.sdk.llpublic

fun interface LLOnProgressListener {
    fun onProgressUpdate(fractionComplete: Double, progressDescription: String)
}
