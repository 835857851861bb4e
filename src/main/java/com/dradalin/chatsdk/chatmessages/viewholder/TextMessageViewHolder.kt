/*
 * Text bubbles for sent and received messages. The two subclasses differ only in isReply. The base
 * class uses it once when constructed to set alignment and text colour, and again on each bind to
 * pick the bubble colour and the corner layout. The corners come from the adapter's position type
 * for the row.
 */
package com.dradalin.chatsdk.chatmessages.viewholder

import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.dradalin.chatsdk.R
import com.dradalin.chatsdk.chatmessages.ASAPPChatMessagesAdapter
import com.dradalin.chatsdk.chatmessages.ChatAdapterItem
import com.dradalin.chatsdk.chatmessages.MessageAdapterItem
import com.dradalin.chatsdk.utils.ASAPPUtil
import com.dradalin.chatsdk.utils.getChatBubbleReplyTextColor
import com.dradalin.chatsdk.utils.getChatMessageRoundCornerRadius
import com.dradalin.chatsdk.utils.getChatMessageSharpCornerRadius
import com.dradalin.chatsdk.utils.getOnPrimaryColor
import com.dradalin.chatsdk.utils.getPrimaryColor
import com.dradalin.chatsdk.utils.getQuickReplyBackgroundColor

/**
 * A text message in its bubble: the customer's on the right in the primary colour, the agent's on
 * the left; the corners facing the other messages of its group are sharp.
 */
internal abstract class TextMessageViewHolder(
    private val adapter: ASAPPChatMessagesAdapter,
    viewGroup: ViewGroup,
    private val isReply: Boolean
) : ChatAdapterViewHolder(viewGroup.inflate(R.layout.asapp_chat_text_message)) {
    /**
     * The layout must contain R.id.message, or the !! throws.
     */
    val messageText: TextView = itemView.findViewById<TextView>(R.id.message)!!

    /**
     * isReply is fixed per holder, so alignment and text colour are set once, not on each bind.
     * The cast requires the message view's parent to be a FrameLayout.
     */
    init {
        (messageText.layoutParams as FrameLayout.LayoutParams).gravity = if (isReply) Gravity.START else Gravity.END
        messageText.setTextColor(if (isReply) itemView.context.getChatBubbleReplyTextColor() else itemView.context.getOnPrimaryColor())
    }

    override fun bindData(item: ChatAdapterItem, position: Int) {
        val message = (item as MessageAdapterItem).chatMessage
        messageText.text = message.text
        // A new drawable is built on each bind because the corners depend on where the row sits in
        // its group.
        messageText.background = bubble(adapter.getItemPositionType(position))
    }

    private fun bubble(cornerType: MessageCornerType): GradientDrawable {
        val context = itemView.context
        val round = context.getChatMessageRoundCornerRadius()
        val sharp = context.getChatMessageSharpCornerRadius()
        // REPLY_FIRST gives a round top and a sharp bottom. REPLY_LAST gives a sharp top and a
        // round bottom. Any other type is sharp on both ends.
        val top = if (cornerType == MessageCornerType.REPLY_FIRST || cornerType == MessageCornerType.SEND_FIRST) round else sharp
        val bottom = if (cornerType == MessageCornerType.REPLY_LAST || cornerType == MessageCornerType.SEND_LAST) round else sharp
        return GradientDrawable().apply {
            // The varying top and bottom radii go in the first and fourth places for a reply and
            // in the second and third for a sent message, which mirrors the bubble between the two
            // sides.
            cornerRadii = if (isReply) ASAPPUtil.getCornerRadii(top, round, round, bottom) else ASAPPUtil.getCornerRadii(round, top, bottom, round)
            setColor(if (isReply) context.getQuickReplyBackgroundColor() else context.getPrimaryColor())
        }
    }
}

/**
 * Customer's own messages: right-aligned, primary colour.
 */
internal class SentTextMessageViewHolder(adapter: ASAPPChatMessagesAdapter, viewGroup: ViewGroup) :
    TextMessageViewHolder(adapter, viewGroup, isReply = false)

/**
 * Agent messages: left-aligned, quick-reply background colour.
 */
internal class ReceivedTextMessageViewHolder(adapter: ASAPPChatMessagesAdapter, viewGroup: ViewGroup) :
    TextMessageViewHolder(adapter, viewGroup, isReply = true)
