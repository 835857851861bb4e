package com.dradalin.chatsdk.events

import com.dradalin.chatsdk.state.ConversationState
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

/**
 * Returns the current conversation state from the list of events
 */
internal fun List<ASAPPEvent>.getConversationState(): ConversationState? {
    // The latest event that carries a transitional state wins, and null is returned when no event
    // carries one or the list is empty.
    return findLast { event ->
        event.eventTypeEnum.transitionalConversationState != null
    }?.eventTypeEnum?.transitionalConversationState
}

/**
 * One event of the conversation as the API lists it: a message from the customer or the agent
 * (its text, or a server-driven attachment: the root component and the class styles it uses), or
 * a change of the conversation (queued, agent joined, ended).
 */
class ASAPPEvent(
    @SerializedName("EventId") val eventId: Int,
    @SerializedName("EventType") val eventType: String?,
    @SerializedName("IsCustomerEvent") val isCustomerEvent: Boolean = false,
    @SerializedName("Text") val text: String? = null,
    @SerializedName("QuickReplies") val quickReplies: List<String>? = null,
    @SerializedName("CreatedTime") val createdTime: Long = 0,
    @SerializedName("Attachment") val attachment: JsonObject? = null
) {
    val eventTypeEnum: EventType
        get() = EventType.find(eventType)

    enum class EventType(val key: String, val transitionalConversationState: ConversationState?) {
        TEXT_MESSAGE("TextMessage", null),
        PICTURE_MESSAGE("PictureMessage", null),
        QUEUED("Queued", ConversationState.QUEUED),
        AGENT_JOINED("AgentJoined", ConversationState.LIVE_CHAT),
        CONVERSATION_ENDED("ConversationEnded", ConversationState.ENDED),
        UNKNOWN("Unknown", null);

        companion object {
            fun find(key: String?): EventType = values().firstOrNull { it.key == key } ?: UNKNOWN
        }
    }
}
