/*
 * Turns chat messages into RecyclerView rows: date dividers, sent and received text or image
 * bubbles, SRS and carousel components, an inline form and a typing indicator. All rows live in
 * one ChatAdapterList. setMessages and addNewerMessages append through addMessage,
 * addOlderMessages prepends, and the pending-message methods replace or remove rows in place. Each
 * change is followed by notify calls, some carrying payload objects that the payload overload of
 * onBindViewHolder routes to a partial bind. lastAddedMessageId and lastReplyMessage are shared
 * state, read by the duplicate check, the bubble animation, reply grouping and accessibility
 * focus.
 */
package com.dradalin.chatsdk.chatmessages

import android.content.Context
import android.net.Uri
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import androidx.recyclerview.widget.RecyclerView

import com.dradalin.chatsdk.ASAPPLog
import com.dradalin.chatsdk.R
import com.dradalin.chatsdk.chatmessages.viewholder.ChatAdapterViewHolder
import com.dradalin.chatsdk.chatmessages.viewholder.ChatRepositoryContainer
import com.dradalin.chatsdk.chatmessages.viewholder.DateDividerViewHolder
import com.dradalin.chatsdk.chatmessages.viewholder.InlineFormViewHolder
import com.dradalin.chatsdk.chatmessages.viewholder.MessageCornerType
import com.dradalin.chatsdk.chatmessages.viewholder.ReceivedImageMessageViewHolder
import com.dradalin.chatsdk.chatmessages.viewholder.ReceivedTextMessageViewHolder
import com.dradalin.chatsdk.chatmessages.viewholder.SRSMessageViewHolder
import com.dradalin.chatsdk.chatmessages.viewholder.CarouselViewHolder
import com.dradalin.chatsdk.chatmessages.viewholder.SentImageMessageViewHolder
import com.dradalin.chatsdk.chatmessages.viewholder.SentTextMessageViewHolder
import com.dradalin.chatsdk.chatmessages.viewholder.TypingIndicatorViewHolder
import com.dradalin.chatsdk.components.ComponentViewFactory
import com.dradalin.chatsdk.repository.ChatRepository
import com.dradalin.chatsdk.srs.SRSCarouselData
import com.dradalin.chatsdk.srs.SRSComponentData
import com.dradalin.chatsdk.utils.ASAPPDateUtil
import com.dradalin.chatsdk.utils.AccessibilityUtil
import com.dradalin.chatsdk.utils.Debouncer
import com.dradalin.chatsdk.views.ASAPPButtonItem

@Suppress("TooManyFunctions")
internal class ASAPPChatMessagesAdapter(
    private val context: Context,
    private val recyclerView: RecyclerView,
    private val componentViewFactory: ComponentViewFactory,
    private val chatRepository: ChatRepository,
) : RecyclerView.Adapter<ChatAdapterViewHolder>() {
    companion object {
        internal val TAG: String = ASAPPChatMessagesAdapter::class.java.simpleName

        /**
         * 12 * 60 * 1000 = 720000 ms. A gap strictly larger than this between two messages puts a
         * date divider between them.
         */
        private const val SECTION_HEADER_MAX_TIME_MS = 12 * 60 * 1000 // 12 minutes
        private const val THROTTLE_MESSAGE_ANNOUNCEMENT_MS = 650L
        /**
         * Replies whose send times are less than this many ms before lastReplyMessage count as one
         * reply group in lastReplyStartPosition.
         */
        private const val MESSAGE_GROUP_TIME_THRESHOLD = 200 // current time frame for reply messages (ms)
    }

    private val adapterItems = ChatAdapterList()
    /**
     * Id of the newest message row that updateLastAddedMessageId has recorded, or 0 after
     * setMessages or when the list is empty. addMessage rejects non-pending messages at or below
     * it, and animateItemIfNeeded animates only messages above it.
     */
    private var lastAddedMessageId = 0

    /**
     * Newest reply added through addMessage that is not a pending message. setMessages resets it
     * to null.
     */
    var lastReplyMessage: ASAPPChatMessage? = null
    private val rxDebouncer = Debouncer()

    val lastReplyMessageId get() = lastReplyMessage?.messageId

    var messageButtonTappedCallback: (ASAPPButtonItem, ASAPPChatMessage, Boolean) -> Unit =
        ASAPPChatMessagesAdapterMessageButtonTappedCallbackClosure
    var pendingFailedMessageTappedCallback: (ASAPPChatPendingMessage) -> Unit =
        ASAPPChatMessagesAdapterPendingFailedMessageTappedCallbackClosure
    var messageImageTappedCallback: ((uri: Uri) -> Unit)? = null

    /**
     * First message row, skipping any leading date divider. It is null when the list has no
     * message rows.
     */
    private val firstMessageAdapterItem
        get() = adapterItems.find {
            it is MessageAdapterItem
        } as? MessageAdapterItem

    /**
     * Last row, ignoring a trailing typing indicator: with [divider, message, typing indicator]
     * this returns the message at index 1.
     */
    private val lastItem
        get() = adapterItems.lastOrNull().let { lastItem ->
            if (lastItem is TypingIndicatorAdapterItem) {
                adapterItems.getOrNull(adapterItems.size - 2)
            } else {
                lastItem
            }
        }

    // SRS messages
    private val indexOfInlineForm
        get() = adapterItems.indexOfLast { it is InlineFormAdapterItem }

    /**
     * Index of the oldest reply in the newest reply group. Reply indexes are walked from newest to
     * oldest, and only while each reply was sent less than 200 ms before lastReplyMessage.
     * Example: replies at indexes 8, 6 and 3 sent at 10000, 9900 and 9000 ms give differences 0,
     * 100 and 1000, so the walk keeps 8 and 6 and returns 6. With no lastReplyMessage, or no
     * matching reply, it returns lastIndex, which is -1 on an empty list.
     */
    val lastReplyStartPosition: Int
        get() {
            val lastReplyMessage = lastReplyMessage ?: return adapterItems.lastIndex
            // Reply indexes from the newest item backwards
            val replyMessagesIndexes = adapterItems.indices.reversed().filter { index ->
                (adapterItems[index] as? MessageAdapterItem)?.chatMessage?.isReply == true
            }
            return replyMessagesIndexes.takeWhile {
                lastReplyMessage.sendDate.time -
                    ((adapterItems[it] as? MessageAdapterItem)?.chatMessage?.sendDate?.time ?: 0L) <
                    MESSAGE_GROUP_TIME_THRESHOLD
            }.lastOrNull() ?: adapterItems.lastIndex
        }

    /**
     * Index of the newest message whose hasInlineFormAction is true, or null when no message has
     * one.
     */
    private val lastMessageWithInlineButtonPosition
        get() = adapterItems
            .mapIndexedNotNull { index, item ->
                if ((item as? MessageAdapterItem)?.chatMessage?.hasInlineFormAction == true) {
                    index
                } else {
                    null
                }
            }
            .lastOrNull()

    fun getItem(position: Int): ChatAdapterItem = adapterItems[position]

    override fun getItemCount(): Int = adapterItems.size

    /**
     * Picks bubble corners from the sender of the neighbouring rows. A neighbour that is not a
     * message yields null, and null never equals a Boolean, so dividers and list ends break a
     * group. Example: three sent messages at 1, 2 and 3 with a divider at 0 give SEND_FIRST,
     * SEND_MIDDLE and SEND_LAST.
     */
    fun getItemPositionType(position: Int): MessageCornerType {
        val previousItem = getChatMessage(position - 1)
        val nextItem = getChatMessage(position + 1)

        // The typing indicator always counts as a reply bubble. It continues a group only when the
        // row before it is a reply.
        if (isTypingIndicatorAt(position)) {
            return if (previousItem?.isReply == true) {
                MessageCornerType.REPLY_LAST
            } else {
                MessageCornerType.REPLY_FIRST
            }
        }

        // Dividers and inline forms that are not messages fall back to REPLY_FIRST.
        val currentItem = getChatMessage(position) ?: return MessageCornerType.REPLY_FIRST
        val hasSameSenderAsNextItem =
            nextItem?.isReply == currentItem.isReply
        val hasSameSenderAsPreviousItem =
            previousItem?.isReply == currentItem.isReply
        return when {
            currentItem.isReply && hasSameSenderAsNextItem && hasSameSenderAsPreviousItem -> {
                MessageCornerType.REPLY_MIDDLE
            }
            currentItem.isReply && hasSameSenderAsPreviousItem && !hasSameSenderAsNextItem -> {
                MessageCornerType.REPLY_LAST
            }
            currentItem.isReply -> MessageCornerType.REPLY_FIRST
            hasSameSenderAsNextItem && hasSameSenderAsPreviousItem -> {
                MessageCornerType.SEND_MIDDLE
            }
            hasSameSenderAsPreviousItem && !hasSameSenderAsNextItem -> {
                MessageCornerType.SEND_LAST
            }
            else -> MessageCornerType.SEND_FIRST
        }
    }

    /**
     * True when the next row is not a message or comes from the other sender. A row that is not a
     * message also returns true.
     */
    fun isItemLastInGroup(position: Int): Boolean {
        return getChatMessage(position)?.let { currentItem ->
            val nextItem = getChatMessage(position + 1)
            nextItem?.isReply != currentItem.isReply
        } ?: true
    }

    fun isItemPrecededByDateDivider(position: Int): Boolean {
        return adapterItems.getOrNull(position - 1) is DateDividerAdapterItem
    }

    /**
     * Maps each row to a ViewType ordinal. onCreateViewHolder turns the ordinal back into the enum
     * constant, so both sides stay consistent for any order of ViewType.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        val viewTypeOrdinal = when (item) {
            TypingIndicatorAdapterItem ->
                ViewType.TYPING_INDICATOR
            is DateDividerAdapterItem ->
                ViewType.DATE_DIVIDER
            is MessageAdapterItem ->
                with(item.chatMessage) {
                    when (type) {
                        ASAPPChatMessage.Type.TEXT ->
                            if (isReply) {
                                ViewType.TEXT_RECEIVED
                            } else {
                                ViewType.TEXT_SENT
                            }
                        ASAPPChatMessage.Type.IMAGE ->
                            if (isReply) {
                                ViewType.IMAGE_RECEIVED
                            } else {
                                ViewType.IMAGE_SENT
                            }
                        // SRS messages whose attachment is carousel data get their own carousel
                        // holder. Any other SRS attachment uses the generic SRS holder.
                        ASAPPChatMessage.Type.SRS ->
                            if (srsAttachment is SRSCarouselData) ViewType.CAROUSEL else ViewType.SRS
                    }
                }
            is InlineFormAdapterItem ->
                ViewType.INLINE_FORM
        }
        return viewTypeOrdinal.ordinal
    }

    /**
     * Rebuilds the list from scratch. Clearing lastAddedMessageId first lets messages with any
     * positive id be added again.
     */
    fun setMessages(messages: List<ASAPPChatMessage>) {
        adapterItems.clear()
        lastAddedMessageId = 0
        lastReplyMessage = null
        addNewerMessages(messages)
    }

    private fun dateString(message: ASAPPChatMessage): String {
        return ASAPPDateUtil.getContextualDateString(context, message.sendDate)
    }

    private fun getChatMessage(position: Int): ASAPPChatMessage? {
        val item = adapterItems.getOrNull(position) as? MessageAdapterItem
        return item?.chatMessage
    }

    /**
     * Does nothing when the indicator is already in the requested state. Removal takes the last
     * row, so it relies on the indicator being last.
     */
    fun setIsTypingIndicatorVisible(isTyping: Boolean) {
        if (isTyping == adapterItems.hasTypingIndicator) {
            return
        }

        if (isTyping) {
            if (adapterItems.add(element = TypingIndicatorAdapterItem)) {
                notifyItemInserted(adapterItems.lastIndex)
            }
        } else {
            adapterItems.removeAt(adapterItems.lastIndex)
            // After the removal, itemCount equals the indicator's former index.
            notifyItemRemoved(itemCount)
        }
    }

    private fun isTypingIndicatorAt(position: Int): Boolean {
        return adapterItems.getOrNull(position) is TypingIndicatorAdapterItem
    }

    private fun showDateDividerBetweenMessages(
        message: ASAPPChatMessage,
        previousMessage: ASAPPChatMessage,
    ): Boolean = message.sendDate.time - previousMessage.sendDate.time > SECTION_HEADER_MAX_TIME_MS

    /**
     * A divider goes first on an empty list, or when the previous message is more than 720000 ms
     * older. Example: previous at 0 ms, new at 721000 ms gives 721000 > 720000, so a divider is
     * added. No divider follows a divider or an inline form.
     */
    private fun showDateDividerBeforeMessage(message: ASAPPChatMessage) =
        when (val item = lastItem) {
            null ->
                true
            !is DateDividerAdapterItem ->
                if (item is MessageAdapterItem) {
                    showDateDividerBetweenMessages(message, item.chatMessage)
                } else {
                    false
                }
            else ->
                false
        }

    /**
     * Scans from the end for the newest message row and records its id. A non-empty list with no
     * message rows leaves the id unchanged.
     */
    private fun updateLastAddedMessageId() {
        if (adapterItems.isEmpty()) {
            lastAddedMessageId = 0
            return
        }
        var index = adapterItems.size
        while (--index >= 0) {
            val messageItem = adapterItems[index] as? MessageAdapterItem ?: continue
            lastAddedMessageId = messageItem.chatMessage.messageId
            break
        }
    }

    /**
     * Appends a message, with a date divider before it when needed. With
     * shouldNotifyDataSetChanged false the caller must notify, as addNewerMessages does.
     */
    fun addMessage(message: ASAPPChatMessage, shouldNotifyDataSetChanged: Boolean = true) {
        // Pending messages skip the id check. The id is not raised here, so every message of one
        // addNewerMessages batch is compared with the id held before that batch.
        if (message.messageId <= lastAddedMessageId && message !is ASAPPChatPendingMessage) {
            ASAPPLog.w(TAG, "(addMessage) won't add: id is smaller than last (text=${message.text})")
            return
        }
        val showDateDivider = showDateDividerBeforeMessage(message)
        if (showDateDivider) {
            val dateString = dateString(message)
            adapterItems.add(DateDividerAdapterItem(message, dateString))
        }
        val messageAdded = adapterItems.add(MessageAdapterItem(message))

        if (shouldNotifyDataSetChanged) {
            // Start index of the rows just added, counting a typing indicator as a row after them.
            // Example: three messages and no indicator, with one new message and no divider:
            // itemCount 4 - 0 - 1 - 0 = 3.
            val lastLocalMessageIndex = itemCount -
                (if (showDateDivider) 1 else 0) -
                (if (messageAdded) 1 else 0) -
                if (adapterItems.hasTypingIndicator) 1 else 0

            if (lastLocalMessageIndex < 0 || itemCount <= lastLocalMessageIndex) {
                return
            }
            // The row just before the new ones is re-bound with a payload so its corners can
            // change.
            if (lastLocalMessageIndex > 0) {
                // We had been showing the prior message with its corners rounded,
                // refresh the item type so it no longer shows that way.
                notifyItemChanged(
                    lastLocalMessageIndex - 1,
                    ItemMessageNotLastAnymore
                )
            }

            // A new reply sends the NewReplyItem payload to every older row.
            if (message.isReply && lastLocalMessageIndex > 0) {
                notifyItemRangeChanged(0, lastLocalMessageIndex, NewReplyItem)
            }
            // Announces the new divider and message as inserted, then re-binds the items after
            // them, such as the typing indicator.
            val insertedCount = (if (showDateDivider) 1 else 0) + (if (messageAdded) 1 else 0)
            notifyItemRangeInserted(lastLocalMessageIndex, insertedCount)
            notifyItemRangeChanged(
                lastLocalMessageIndex + insertedCount,
                itemCount - lastLocalMessageIndex - insertedCount
            )
        }

        // Replies update lastReplyMessage in both notify modes, which lastReplyStartPosition needs
        // during batch adds.
        if (message.isReply && message !is ASAPPChatPendingMessage) {
            lastReplyMessage = message
        }
    }

    /**
     * Animates a bubble the first time a message newer than lastAddedMessageId is bound, then
     * raises the id so rebinding it does not animate again. Batches from addNewerMessages raise
     * the id before notifying, so only messages added through addMessage with notification
     * animate.
     */
    private fun animateItemIfNeeded(chatMessage: ASAPPChatMessage, holder: ChatAdapterViewHolder) {
        if (chatMessage.messageId > lastAddedMessageId) {

            val animation: Animation = AnimationUtils
                .loadAnimation(context, R.anim.asapp_animation_chat_bubble)
            holder.itemView.startAnimation(animation)
            updateLastAddedMessageId()
        }
    }

    /**
     * Adds the batch without per-item notifications, records the newest id, refreshes everything,
     * then requests accessibility focus on the start of the latest reply group.
     */
    fun addNewerMessages(messages: List<ASAPPChatMessage>) {
        messages.forEach {
            addMessage(it, false)
        }
        updateLastAddedMessageId()
        notifyDataSetChanged()
        accessibilityFocusPosition(lastReplyStartPosition)
    }

    /**
     * Returns the index of the first row holding this message id, or null when none matches.
     */
    fun findMessagePosition(messageId: Int): Int? {
        val index = adapterItems.indexOfFirst {
            (it as? MessageAdapterItem)?.chatMessage?.messageId == messageId
        }
        if (index < 0 || itemCount <= index) {
            return null
        }
        ASAPPLog.d(
            TAG,
            "(findMessagePosition) index=$index " +
                "message=${(adapterItems[index] as? MessageAdapterItem)?.chatMessage?.text}",
        )
        return index
    }

    /**
     * Expects messages ordered oldest first, since each one is compared with the one before it. A
     * divider always goes before the first message and wherever the gap is over 720000 ms.
     * lastAddedMessageId and lastReplyMessage are left unchanged.
     */
    fun addOlderMessages(messages: List<ASAPPChatMessage>) {
        val newAdapterItemList = mutableListOf<ChatAdapterItem>()

        messages.forEachIndexed { i, message ->

            if (i == 0 || showDateDividerBetweenMessages(message, messages[i - 1])) {
                DateDividerAdapterItem(message, dateString(message)).let {
                    newAdapterItemList.add(it)
                }
            }
            MessageAdapterItem(message).let {
                newAdapterItemList.add(it)
            }
        }

        if (newAdapterItemList.isNotEmpty()) {
            // The cast holds because every loop pass ends by adding a message row. When the newest
            // older message is within 720000 ms of the current first message, the existing leading
            // divider is dropped so the two sides join without one.
            firstMessageAdapterItem?.chatMessage?.let { firstMessage ->
                (newAdapterItemList.last() as MessageAdapterItem).chatMessage.let { lastNewMessage ->

                    if (!showDateDividerBetweenMessages(firstMessage, lastNewMessage)) {
                        if (adapterItems.first() is DateDividerAdapterItem) {
                            adapterItems.removeAt(0)
                            notifyItemRemoved(0)
                        }
                    }
                }
            }
            adapterItems.addAll(0, newAdapterItemList)
            notifyItemRangeInserted(0, newAdapterItemList.size)
        }
    }

    @Suppress("CyclomaticComplexMethod")
    override fun onBindViewHolder(holder: ChatAdapterViewHolder, position: Int) {
        val item = getItem(position)
        holder.bindData(item, position)
        val chatMessage = (item as? MessageAdapterItem)?.chatMessage
        if (chatMessage != null) {
            animateItemIfNeeded(chatMessage, holder)
        }
    }

    /**
     * Only MessageAdapterItemUpdate payloads go to the partial bind. Empty or other payloads, such
     * as ToggleButtons, get a full bind.
     */
    override fun onBindViewHolder(holder: ChatAdapterViewHolder, position: Int, payloads: MutableList<Any>) {
        val messageAdapterItemUpdates = payloads.filterIsInstance<MessageAdapterItemUpdate>()
        if (messageAdapterItemUpdates.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            holder.bindDataWithPayload(getItem(position), position, messageAdapterItemUpdates)
        }
    }

    /**
     * Holders that implement ChatRepositoryContainer are connected to the repository only while
     * attached. They are disposed when detached.
     */
    override fun onViewAttachedToWindow(holder: ChatAdapterViewHolder) {
        super.onViewAttachedToWindow(holder)
        (holder as? ChatRepositoryContainer)?.setContainerListenerFor(chatRepository = chatRepository)
    }

    override fun onViewDetachedFromWindow(holder: ChatAdapterViewHolder) {
        super.onViewDetachedFromWindow(holder)
        (holder as? ChatRepositoryContainer)?.dispose()
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewTypeOrdinal: Int,
    ): ChatAdapterViewHolder {
        return when (ViewType.values()[viewTypeOrdinal]) {
            ViewType.TEXT_SENT -> SentTextMessageViewHolder(adapter = this, viewGroup = parent)
            ViewType.TEXT_RECEIVED -> ReceivedTextMessageViewHolder(adapter = this, viewGroup = parent)
            ViewType.IMAGE_SENT -> SentImageMessageViewHolder(adapter = this, viewGroup = parent)
            ViewType.IMAGE_RECEIVED -> ReceivedImageMessageViewHolder(adapter = this, viewGroup = parent)
            ViewType.SRS -> SRSMessageViewHolder(
                adapter = this,
                viewGroup = parent,
                componentViewFactory = componentViewFactory,
                chatRepository = chatRepository,
            )
            ViewType.CAROUSEL -> CarouselViewHolder(this, parent, componentViewFactory, chatRepository)
            ViewType.DATE_DIVIDER -> DateDividerViewHolder(viewGroup = parent)
            ViewType.TYPING_INDICATOR -> TypingIndicatorViewHolder(viewGroup = parent)
            ViewType.INLINE_FORM ->
                InlineFormViewHolder(
                    viewGroup = parent,
                    componentViewFactory = componentViewFactory,
                )
        }
    }

    /**
     * Works only when accessibility is enabled. The focus request goes through the Debouncer with
     * a 650 ms delay. The position is fixed at call time, but the holder is looked up when the
     * action runs. If no holder is laid out at that position, the cast yields null and nothing
     * happens.
     */
    fun accessibilityFocusPosition(position: Int) {
        if (!AccessibilityUtil.isAccessibilityEnabled(context)) {
            return
        }
        rxDebouncer
            .debounce(
                delay = THROTTLE_MESSAGE_ANNOUNCEMENT_MS,
                action = {
                    val viewHolder = recyclerView.findViewHolderForAdapterPosition(position)
                    (viewHolder as? ChatAdapterViewHolder)?.requestAccessibilityFocus()
                },
                handler = ASAPPChatMessagesAdapterAccessibilityFocusPositionClosure2,
            )
    }

    fun stopDebouncer() = rxDebouncer.stop()

    /**
     * Matches only pending rows whose pendingId equals the message's pendingId. A message without
     * a pendingId returns null right away.
     */
    private fun findPendingMessageIndexById(message: ASAPPChatMessage): Int? {
        val itemId = message.pendingId ?: return null

        val index = adapterItems.indexOfFirst {
            (it as? MessageAdapterItem)?.chatMessage.let { chatMessage ->
                if (chatMessage is ASAPPChatPendingMessage) {
                    chatMessage.pendingId == itemId
                } else {
                    false
                }
            }
        }
        return if (index < 0 || itemCount <= index) {
            null
        } else {
            index
        }
    }

    /**
     * Replaces the pending row with the confirmed message and raises lastAddedMessageId. Later
     * messages at or below its id are then rejected by addMessage.
     */
    fun confirmPendingMessage(message: ASAPPChatMessage) {
        findPendingMessageIndexById(message)?.also { index ->
            adapterItems[index] = MessageAdapterItem(message)
            updateLastAddedMessageId()
            notifyItemChanged(index, ItemPendingMessageConfirmed)
        }
    }

    /**
     * Swaps in the updated message at the pending row's index without touching lastAddedMessageId.
     */
    fun pendingMessageUpdate(message: ASAPPChatMessage) {
        findPendingMessageIndexById(message)?.also { index ->
            adapterItems[index] = MessageAdapterItem(message)
            notifyItemChanged(index, ItemPendingMessageChanged)
        }
    }

    fun removePendingMessage(message: ASAPPChatMessage) {
        findPendingMessageIndexById(message)?.let { index ->
            adapterItems.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    /**
     * Allows at most one inline form. After the add, indexOfInlineForm - 1 is the row before the
     * form, which receives ToggleButtons(false).
     */
    fun setInlineForm(srsComponentData: SRSComponentData) {
        if (indexOfInlineForm >= 0) {
            return
        }
        adapterItems.add(InlineFormAdapterItem(srsComponentData))
        notifyItemChanged(indexOfInlineForm - 1, ToggleButtons(false))
        notifyItemInserted(adapterItems.lastNonTypingIndicatorIndex)
    }

    /**
     * After the form is removed, buttons come back on the newest message with an inline form
     * action, but only if that message is at or after the start of the latest reply group.
     */
    fun removeInlineForm() {
        val inlineFormIndex = indexOfInlineForm
        if (inlineFormIndex < 0) {
            return
        }

        adapterItems.removeAt(inlineFormIndex)
        notifyItemRemoved(inlineFormIndex)
        lastMessageWithInlineButtonPosition?.let {
            if (lastReplyStartPosition <= it) {
                notifyItemChanged(it, ToggleButtons(true))
            }
        }
    }

    fun recoverSrsButtons() {
        // Sends ToggleButtons(true) to whatever row is currently last.
        notifyItemChanged(adapterItems.lastIndex, ToggleButtons(true))
    }

    /**
     * The ordinal of each type is used as the adapter's view type value.
     */
    enum class ViewType {
        TEXT_SENT,
        TEXT_RECEIVED,
        IMAGE_SENT,
        IMAGE_RECEIVED,
        SRS,
        DATE_DIVIDER,
        TYPING_INDICATOR,
        INLINE_FORM,
        CAROUSEL,
    }
}
