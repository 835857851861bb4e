/*
 * Serializable value pairing a body string with an isUser flag.
 */
package com.raldatro.androidchatsdk.internal.storage

import kotlinx.serialization.Serializable

/**
 * Lets kotlinx.serialization encode and decode instances.
 */
@Serializable
data class Message(
    val body: String,
    val isUser: Boolean
)
