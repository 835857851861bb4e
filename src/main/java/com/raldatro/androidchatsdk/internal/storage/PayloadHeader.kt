/*
 * Holds a single string key with no value, encodable by kotlinx.serialization.
 */
package com.raldatro.androidchatsdk.internal.storage

import kotlinx.serialization.Serializable

@Serializable
internal class PayloadHeader(
    val key: String
)
