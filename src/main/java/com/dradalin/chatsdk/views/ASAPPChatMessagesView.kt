/*
 * Shows chat messages in a RecyclerView whose layout manager, view factory and repository are
 * injected from the SDK graph. While the view is attached, one subscription turns each batch of
 * repository events into messages for the adapter. After each batch the view either scrolls to the
 * newest item or raises the unread count it reports to the listener. resetUnreadMessagesCount sets
 * that count back to 0.
 */
package com.dradalin.chatsdk.views

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.dradalin.chatsdk.ASAPP
import com.dradalin.chatsdk.chatmessages.ASAPPChatMessage
import com.dradalin.chatsdk.chatmessages.ASAPPChatMessagesAdapter
import com.dradalin.chatsdk.chatmessages.ASAPPChatMessagesViewCustomLayoutManager
import com.dradalin.chatsdk.chatmessages.ASAPPChatMessagesViewListener
import com.dradalin.chatsdk.components.ComponentViewFactory
import com.dradalin.chatsdk.events.ASAPPEvent
import com.dradalin.chatsdk.repository.ChatRepository
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * The conversation's messages: it follows the chat repository's events while attached, adds the
 * messages it has not shown yet, and scrolls to the newest when the customer is at the bottom;
 * otherwise it counts the agent's new messages as unread.
 */
class ASAPPChatMessagesView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    RecyclerView(context, attrs) {

    /**
     * These are filled by the inject call in init; reading them before that throws.
     */
    internal lateinit var componentViewFactory: ComponentViewFactory
    internal lateinit var chatRepository: ChatRepository
    internal lateinit var customLayoutManager: ASAPPChatMessagesViewCustomLayoutManager

    internal val asappChatMessagesAdapter: ASAPPChatMessagesAdapter
    var listener: ASAPPChatMessagesViewListener = ASAPPChatMessagesViewListenerClosure()

    private var unreadMessages = 0
    private var eventsDisposable: Disposable? = null

    init {
        // Injection must come first, because the next lines read customLayoutManager,
        // componentViewFactory and chatRepository.
        ASAPP.graph().inject(this)
        layoutManager = customLayoutManager
        asappChatMessagesAdapter = ASAPPChatMessagesAdapter(context, this, componentViewFactory, chatRepository).apply {
            // The lambdas read listener when a tap happens, so a listener assigned after
            // construction still gets the taps.
            messageButtonTappedCallback = { button, message, isInsideInlineForm -> listener.onMessageButtonTapped(button, message, isInsideInlineForm) }
            pendingFailedMessageTappedCallback = { listener.onPendingFailedMessageTapped(it) }
            messageImageTappedCallback = { listener.onMessageImageTapped(it) }
        }
        adapter = asappChatMessagesAdapter
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Events are moved to the main thread because showEvents changes views. Each attach opens
        // a new subscription, which the matching detach ends.
        eventsDisposable = chatRepository.events.observeOn(AndroidSchedulers.mainThread()).subscribe(::showEvents)
    }

    override fun onDetachedFromWindow() {
        // Disposing before super stops events from reaching a detached view. The adapter's
        // debouncer is stopped at the same time.
        eventsDisposable?.dispose()
        asappChatMessagesAdapter.stopDebouncer()
        super.onDetachedFromWindow()
    }

    private fun showEvents(events: List<ASAPPEvent>) {
        // This is read before adding items, since new items would make the list scrollable. False
        // from canScrollVertically(1) means the list is already at the bottom.
        val wasAtBottom = !canScrollVertically(1)
        val before = asappChatMessagesAdapter.itemCount
        val lastReply = asappChatMessagesAdapter.lastReplyMessageId
        // Events with neither text nor attachment are dropped.
        asappChatMessagesAdapter.addNewerMessages(events.filter { it.text != null || it.attachment != null }.map(ASAPPChatMessage::fromEvent))
        // An unchanged count means the batch added nothing, so there is nothing to scroll to or
        // count.
        if (asappChatMessagesAdapter.itemCount == before) return
        if (wasAtBottom) {
            // Scrolls to the last index; with 5 items that is position 4. Errors are logged and
            // swallowed inside the Completable.
            getScrollToBottomCompletable(asappChatMessagesAdapter.itemCount - 1, animated = true, immediately = false) {}.subscribe()
        } else if (asappChatMessagesAdapter.lastReplyMessageId != lastReply) {
            // The count rises by one per batch, not per message. Three agent replies in one batch
            // add 1, and only if the last reply id changed.
            unreadMessages++
            listener.onUnreadMessageCountUpdate(unreadMessages)
        }
    }

    /** Shows or hides the agent's typing dots. */
    fun setIsCorrespondentTyping(isTyping: Boolean) {
        // Running on the main thread lets any thread call this, since the adapter change touches
        // views.
        Completable.fromAction { asappChatMessagesAdapter.setIsTypingIndicatorVisible(isTyping) }
            .subscribeOn(AndroidSchedulers.mainThread())
            .subscribe({}, ASAPPChatMessagesViewSetIsCorrespondentTypingClosure2)
    }

    /** Scrolls to the position (the last one when it is out of range), then runs the block. */
    fun getScrollToBottomCompletable(position: Int, animated: Boolean, immediately: Boolean, postScrollBlock: () -> Unit): Completable =
        Completable.fromAction(ASAPPChatMessagesViewGetScrollToBottomCompletableClosure3(
            ASAPPChatMessagesViewGetScrollToBottomCompletableClosure2(this, position, animated, immediately), postScrollBlock
        )).doOnError(ASAPPChatMessagesViewGetScrollToBottomCompletableClosure4).onErrorComplete()

    fun resetUnreadMessagesCount() {
        // Returning early keeps the listener from hearing 0 again when the count is already 0.
        if (unreadMessages == 0) return
        unreadMessages = 0
        listener.onUnreadMessageCountUpdate(0)
    }

    companion object {
        internal val TAG: String = ASAPPChatMessagesView::class.java.simpleName
    }
}
