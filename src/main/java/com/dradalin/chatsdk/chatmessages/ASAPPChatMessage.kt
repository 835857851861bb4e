package com.dradalin.chatsdk.chatmessages

import com.dradalin.chatsdk.actions.ASAPPAction
import com.dradalin.chatsdk.events.ASAPPEvent
import com.dradalin.chatsdk.views.ASAPPButtonItem
import org.json.JSONObject

/**
 * A message of the conversation as the messages view shows it: its text, who sent it, and the
 * quick replies the customer may answer with.
 */
internal class ASAPPChatMessage(
    val messageId: String,
    val text: String?,
    val isReply: Boolean,
    val quickReplies: List<ASAPPButtonItem> = emptyList(),
    val metadata: String? = null
) {
    val hasQuickReplies: Boolean
        get() = quickReplies.isNotEmpty()

    override fun toString() = "ASAPPChatMessage($messageId, ${quickReplies.size} quick replies)"

    companion object {
        /**
         * A message event as a message: the customer's own are not replies. Each quick reply
         * answers with its title, sent to the chat API as the customer's text.
         */
        fun fromEvent(event: ASAPPEvent): ASAPPChatMessage {
            val quickReplies = event.quickReplies.orEmpty().map { title ->
                val action = JSONObject().put("type", "http").put("text", title)
                ASAPPButtonItem(title, ASAPPAction.fromJSON(action)!!, null, isTransient = true)
            }
            return ASAPPChatMessage(event.eventId, event.text, !event.isCustomerEvent, quickReplies, event.eventType)
        }
    }
}
