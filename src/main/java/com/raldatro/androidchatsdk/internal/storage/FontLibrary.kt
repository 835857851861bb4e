/*
 * Serializable pair of nullable strings, primary and secondary; either may be null.
 */
package com.raldatro.androidchatsdk.internal.storage

import kotlinx.serialization.Serializable

@Serializable
data class FontLibrary(
    val primary: String?,
    val secondary: String?
)
