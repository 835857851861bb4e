package com.dradalin.chatsdk.chatmessages

import com.dradalin.chatsdk.actions.ASAPPAction
import com.dradalin.chatsdk.actions.ASAPPActionComponentView
import com.dradalin.chatsdk.events.ASAPPEvent
import com.dradalin.chatsdk.views.ASAPPButtonItem
import com.dradalin.chatsdk.srs.SRSComponentData
import java.util.Date
import org.json.JSONObject

/**
 * A message of the conversation as the messages view shows it: its text, who sent it, and the
 * quick replies the customer may answer with.
 */
open class ASAPPChatMessage(
    val messageId: Int,
    val text: String?,
    val isReply: Boolean,
    val quickReplies: List<ASAPPButtonItem> = emptyList(),
    val metadata: String? = null,
    val sendDate: Date = Date(),
    val type: Type = Type.TEXT,
    val image: ASAPPChatMessageImage? = null,
    val srsAttachment: SRSComponentData? = null,
    open val pendingId: String? = null,
    /** The message's own buttons, shown under each page of a carousel. */
    val messageButtons: List<ASAPPButtonItem> = emptyList()
) {
    val hasQuickReplies: Boolean
        get() = quickReplies.isNotEmpty()

    /** Whether one of its buttons opens a form inside the conversation. */
    val hasInlineFormAction: Boolean
        get() = quickReplies.any { (it.action as? ASAPPActionComponentView)?.displayStyle == ASAPPActionComponentView.DisplayStyle.INLINE }

    enum class Type { TEXT, IMAGE, SRS }

    override fun toString() = "ASAPPChatMessage($messageId, ${quickReplies.size} quick replies)"

    companion object {
        /**
         * A message event as a message: the customer's own are not replies. Each quick reply
         * answers with its title, sent to the chat API as the customer's text. An event with an
         * attachment is an srs message drawn from its root component, or a carousel of pages; the
         * attachment's `buttons` are the message's own.
         */
        fun fromEvent(event: ASAPPEvent): ASAPPChatMessage {
            val quickReplies = event.quickReplies.orEmpty().map { title ->
                val action = JSONObject().put("type", "http").put("text", title)
                ASAPPButtonItem(title, ASAPPAction.fromJSON(action)!!, null, isTransient = true)
            }
            val attachment = event.attachment?.let { JSONObject(it.toString()) }
            val srs = attachment?.let { SRSComponentData.fromJSON(it) }
            return ASAPPChatMessage(event.eventId, event.text, !event.isCustomerEvent, quickReplies, event.eventType, Date(event.createdTime),
                if (srs != null) Type.SRS else Type.TEXT, srsAttachment = srs,
                messageButtons = SRSComponentData.buttonItems(attachment?.optJSONArray("buttons")))
        }
    }
}

/**
 * A message the customer sent that the API has not confirmed yet, known by the id given to it on
 * sending; a failed one may be tapped to send it again.
 */
internal class ASAPPChatPendingMessage(text: String, override val pendingId: String, val hasFailed: Boolean = false) :
    ASAPPChatMessage(0, text, isReply = false, pendingId = pendingId)
