package com.dradalin.chatsdk.events

import com.dradalin.chatsdk.state.ConversationState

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
