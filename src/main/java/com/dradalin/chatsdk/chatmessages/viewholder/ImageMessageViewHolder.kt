/*
 * Binds a picture message row. The picture's address is worked out from the current session's
 * company id, and the picture is loaded through one shared Picasso with a placeholder. A tap hands
 * the address to the adapter's callback. The sent and received subclasses differ only in the side
 * the picture is aligned to.
 */
package com.dradalin.chatsdk.chatmessages.viewholder

import android.content.Context
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.dradalin.chatsdk.ASAPP
import com.dradalin.chatsdk.R
import com.dradalin.chatsdk.chatmessages.ASAPPChatMessagesAdapter
import com.dradalin.chatsdk.chatmessages.ChatAdapterItem
import com.dradalin.chatsdk.chatmessages.MessageAdapterItem
import com.squareup.picasso.Picasso

/** A picture message, loaded from its address for the session's company; a tap opens it. */
internal abstract class ImageMessageViewHolder(
    private val adapter: ASAPPChatMessagesAdapter,
    viewGroup: ViewGroup,
    isReply: Boolean
) : ChatAdapterViewHolder(viewGroup.inflate(R.layout.asapp_chat_image_message)) {
    val image: ImageView = itemView.findViewById<ImageView>(R.id.image)!!

    /**
     * Replies align to the start edge and the customer's pictures to the end. The cast needs the
     * layout to place the image inside a FrameLayout.
     */
    init {
        (image.layoutParams as FrameLayout.LayoutParams).gravity = if (isReply) Gravity.START else Gravity.END
    }

    override fun bindData(item: ChatAdapterItem, position: Int) {
        // The session manager is read on every bind, so the company id follows the current
        // session.
        val uri = (item as MessageAdapterItem).chatMessage.image
            ?.getUri(ASAPP.graph().sessionManager.get().currentSession?.companyId)
        // The listener is set again on every bind because rows are recycled. Without an address,
        // or without a callback set on the adapter, a tap does nothing.
        image.setOnClickListener { uri?.let { adapter.messageImageTappedCallback?.invoke(it) } }
        // Without an address, the placeholder is set directly, which also replaces any picture
        // left over from a recycled row.
        if (uri == null) image.setImageResource(R.drawable.asapp_image_placeholder)
        else picasso(itemView.context).load(uri).placeholder(R.drawable.asapp_image_placeholder).into(image)
    }

    companion object {
        /**
         * Built on the first bind from the application context and then shared by every row of
         * both subclasses.
         */
        private var picasso: Picasso? = null

        /** One loader for the SDK's pictures. */
        private fun picasso(context: Context) = picasso ?: Picasso.Builder(context.applicationContext).build().also { picasso = it }
    }
}

internal class SentImageMessageViewHolder(adapter: ASAPPChatMessagesAdapter, viewGroup: ViewGroup) :
    ImageMessageViewHolder(adapter, viewGroup, isReply = false)

internal class ReceivedImageMessageViewHolder(adapter: ASAPPChatMessagesAdapter, viewGroup: ViewGroup) :
    ImageMessageViewHolder(adapter, viewGroup, isReply = true)
