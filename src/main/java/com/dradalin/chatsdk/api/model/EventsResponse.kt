/*
 * Gson-deserialized events reply holding a possibly null event list and a raw conversation-state
 * string.
 */
package com.dradalin.chatsdk.api.model

import com.dradalin.chatsdk.events.ASAPPEvent
import com.dradalin.chatsdk.state.ConversationState
import com.google.gson.annotations.SerializedName

class EventsResponse(
    @SerializedName("EventList")
    val eventList: List<ASAPPEvent>?,

    @SerializedName("SDKConversationState")
    val _conversationState: String?
) {

    /**
     * Converted through ConversationState.find on every read rather than stored; the raw string
     * may be null.
     */
    val conversationState: ConversationState
        get() = ConversationState.find(_conversationState)
}
