/*
 * Serializable pairing of a font library and formats, where either one may be null.
 */
package com.raldatro.androidchatsdk.internal.storage

import kotlinx.serialization.Serializable

@Serializable
data class ThemeConfiguration(
    val fontLibrary: FontLibrary?,
    val formats: Formats?
)
