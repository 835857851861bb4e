/*
 * Serializable message payload whose text body is optional and defaults to null.
 */
package com.raldatro.androidchatsdk.internal.storage

import kotlinx.serialization.Serializable

@Serializable
data class MessageContent(
    val body: String? = null
)
