/*
 * Holds a key and a value, both strings, that kotlinx.serialization can encode.
 */
package com.raldatro.androidchatsdk.internal.storage

import kotlinx.serialization.Serializable

@Serializable
internal class PayloadGeneric(
    val key: String,
    val value: String
)
