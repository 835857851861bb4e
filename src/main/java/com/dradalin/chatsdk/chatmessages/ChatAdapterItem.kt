package com.dradalin.chatsdk.chatmessages

import com.dradalin.chatsdk.srs.SRSComponentData

/** One row of the messages list. */
internal sealed class ChatAdapterItem

internal class MessageAdapterItem(val chatMessage: ASAPPChatMessage) : ChatAdapterItem()

/** The date shown above the message that starts a new stretch of the conversation. */
internal class DateDividerAdapterItem(val chatMessage: ASAPPChatMessage, val dateString: String) : ChatAdapterItem()

/** The agent's typing dots, always the last row while shown. */
internal object TypingIndicatorAdapterItem : ChatAdapterItem()

/** A form shown inside the conversation. */
internal class InlineFormAdapterItem(val srsComponentData: SRSComponentData) : ChatAdapterItem()

/** The rows of the messages list: a row added while the typing dots show goes in above them. */
internal class ChatAdapterList : ArrayList<ChatAdapterItem>() {
    val hasTypingIndicator: Boolean
        get() = lastOrNull() is TypingIndicatorAdapterItem

    val lastNonTypingIndicatorIndex: Int
        get() = if (hasTypingIndicator) lastIndex - 1 else lastIndex

    override fun add(element: ChatAdapterItem): Boolean {
        if (element is TypingIndicatorAdapterItem || !hasTypingIndicator) return super.add(element)
        super.add(lastIndex, element)
        return true
    }
}

/** What changed in a row that is bound again (a payload of the adapter's change notices). */
internal abstract class MessageAdapterItemUpdate

/** The row is no longer the last of its group. */
internal object ItemMessageNotLastAnymore : MessageAdapterItemUpdate()

/** A newer reply came after the row. */
internal object NewReplyItem : MessageAdapterItemUpdate()

/** The API confirmed the pending message of the row. */
internal object ItemPendingMessageConfirmed : MessageAdapterItemUpdate()

/** The row's message buttons are to be shown or hidden. */
internal class ToggleButtons(val show: Boolean) : MessageAdapterItemUpdate()
