package com.dradalin.chatsdk.chatmessages.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import androidx.recyclerview.widget.RecyclerView
import com.dradalin.chatsdk.chatmessages.ChatAdapterItem
import com.dradalin.chatsdk.chatmessages.MessageAdapterItemUpdate
import com.dradalin.chatsdk.repository.ChatRepository

/** A row of the messages list, bound to its item. */
internal abstract class ChatAdapterViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    abstract fun bindData(item: ChatAdapterItem, position: Int)

    /** Binds only what the updates change; by default the whole row again. */
    open fun bindDataWithPayload(item: ChatAdapterItem, position: Int, updates: List<MessageAdapterItemUpdate>) =
        bindData(item, position)

    fun requestAccessibilityFocus() {
        itemView.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null)
    }
}

/** A row that follows the conversation while it is shown. */
internal interface ChatRepositoryContainer {
    fun setContainerListenerFor(chatRepository: ChatRepository)
    fun dispose()
}

/** Where a message bubble stands in its group of messages from one side, which sets its corners. */
internal enum class MessageCornerType { REPLY_FIRST, REPLY_MIDDLE, REPLY_LAST, SEND_FIRST, SEND_MIDDLE, SEND_LAST }

internal fun ViewGroup.inflate(layoutResId: Int): View = LayoutInflater.from(context).inflate(layoutResId, this, false)
