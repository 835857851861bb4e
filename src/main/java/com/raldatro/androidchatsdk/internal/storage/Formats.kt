/*
 * Serializable holder for one nullable time string, encoded through kotlinx serialization.
 */
package com.raldatro.androidchatsdk.internal.storage

import kotlinx.serialization.Serializable

@Serializable
data class Formats(
    val time: String?
)
