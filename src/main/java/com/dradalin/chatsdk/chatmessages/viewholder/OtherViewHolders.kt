/*
 * View holders for the chat list's rows other than text bubbles: date dividers, the typing
 * indicator, server-driven messages, carousels and inline forms. Each builds its view once when
 * constructed and fills it in bindData, casting the item to the one type its row holds. The
 * carousel holder keeps both the live page subscription and a closure that rebuilds it, so its
 * pages are torn down when the view leaves the window and rebuilt when it comes back.
 */
package com.dradalin.chatsdk.chatmessages.viewholder

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.reactivex.disposables.Disposable
import android.widget.FrameLayout
import android.widget.TextView
import com.dradalin.chatsdk.R
import com.dradalin.chatsdk.chatmessages.ASAPPChatMessagesAdapter
import com.dradalin.chatsdk.chatmessages.ChatAdapterItem
import com.dradalin.chatsdk.chatmessages.DateDividerAdapterItem
import com.dradalin.chatsdk.chatmessages.InlineFormAdapterItem
import com.dradalin.chatsdk.chatmessages.MessageAdapterItem
import com.dradalin.chatsdk.components.ComponentViewFactory
import com.dradalin.chatsdk.repository.ChatRepository
import com.dradalin.chatsdk.views.CarouselView
import com.dradalin.chatsdk.views.ComponentView
import com.dradalin.chatsdk.views.TypingIndicatorView

internal class DateDividerViewHolder(viewGroup: ViewGroup) :
    ChatAdapterViewHolder(viewGroup.inflate(R.layout.asapp_chat_date_divider)) {
    /**
     * The layout must contain R.id.date; without it the !! throws when the holder is constructed.
     */
    private val date: TextView = itemView.findViewById<TextView>(R.id.date)!!

    override fun bindData(item: ChatAdapterItem, position: Int) {
        // Only a DateDividerAdapterItem may reach this holder; any other item throws
        // ClassCastException.
        date.text = (item as DateDividerAdapterItem).dateString
    }
}

internal class TypingIndicatorViewHolder(viewGroup: ViewGroup) :
    ChatAdapterViewHolder(FrameLayout(viewGroup.context).apply { addView(TypingIndicatorView(viewGroup.context)) }) {
    // Every typing row looks the same, so there is nothing to bind.
    override fun bindData(item: ChatAdapterItem, position: Int) = Unit
}

/** A server-driven (srs) message: its components, drawn by the factory. */
internal class SRSMessageViewHolder(
    adapter: ASAPPChatMessagesAdapter,
    viewGroup: ViewGroup,
    private val componentViewFactory: ComponentViewFactory,
    chatRepository: ChatRepository
) : ChatAdapterViewHolder(ComponentView(viewGroup.context)) {
    /**
     * A message with no srs attachment leaves the view as it was.
     */
    override fun bindData(item: ChatAdapterItem, position: Int) {
        (item as MessageAdapterItem).chatMessage.srsAttachment?.let {
            (itemView as ComponentView).setSRSComponentDataAndAdapter(it, componentViewFactory)
        }
    }
}

/** A carousel message: a page per element, each with its buttons and the message's own; transient ones on the latest reply only. */
internal class CarouselViewHolder(
    private val adapter: ASAPPChatMessagesAdapter,
    viewGroup: ViewGroup,
    private val componentViewFactory: ComponentViewFactory,
    private val chatRepository: ChatRepository
) : ChatAdapterViewHolder(CarouselView(viewGroup.context).apply {
    /**
     * The carousel spans the list's width and is only as tall as its pages.
     */
    layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT)
}) {
    // The subscription of the pages on screen; null means no pages are live.
    private var pages: Disposable? = null
    // The closure remembers how to build the last bound message's pages, so reattaching can
    // rebuild them without a new bind.
    private var setupPages: (() -> Disposable?)? = null

    init {
        itemView.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) {
                // Pages are only built when none are live, as after a detach, so a bind made while
                // attached is not set up a second time.
                if (pages == null) pages = setupPages?.invoke()
            }

            override fun onViewDetachedFromWindow(v: View) {
                // Disposing and clearing here is what lets the next attach rebuild.
                pages?.dispose()
                pages = null
            }
        })
    }

    override fun bindData(item: ChatAdapterItem, position: Int) {
        // A recycled holder drops the previous message's pages before taking the new one.
        pages?.dispose()
        val message = (item as MessageAdapterItem).chatMessage
        // The latest-reply test runs each time the closure is invoked, so a rebuild on reattach
        // uses the adapter's current lastReplyMessageId.
        setupPages = { (itemView as CarouselView).setup(message, componentViewFactory, chatRepository,
            message.messageId == adapter.lastReplyMessageId, adapter.messageButtonTappedCallback) }
        // If setup returns null, pages stays null and the next attach tries again.
        pages = setupPages?.invoke()
    }
}

/** A form shown inside the conversation. */
internal class InlineFormViewHolder(viewGroup: ViewGroup, private val componentViewFactory: ComponentViewFactory) :
    ChatAdapterViewHolder(ComponentView(viewGroup.context)) {
    override fun bindData(item: ChatAdapterItem, position: Int) {
        (itemView as ComponentView).setSRSComponentDataAndAdapter((item as InlineFormAdapterItem).srsComponentData, componentViewFactory, isInsideInlineForm = true)
    }
}
