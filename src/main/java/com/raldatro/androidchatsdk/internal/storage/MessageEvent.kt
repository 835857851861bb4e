/*
 * Serializable event for one message, holding an id, a user flag and optional content; its type is
 * always Message.
 */
package com.raldatro.androidchatsdk.internal.storage

import kotlinx.serialization.Serializable

@Serializable
data class MessageEvent internal constructor(
    val id: String,
    val isUser: Boolean,
    val content: MessageContent? = null,
) : Event() {
    override val type: EventType = EventType.Message
}
