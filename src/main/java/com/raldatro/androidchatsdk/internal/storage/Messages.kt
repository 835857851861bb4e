/*
 * Serializable wrapper for a list of messages; a missing list field decodes as empty.
 */
package com.raldatro.androidchatsdk.internal.storage

import kotlinx.serialization.Serializable

@Serializable
data class Messages(
    val messages : List<Message> = emptyList()
)
