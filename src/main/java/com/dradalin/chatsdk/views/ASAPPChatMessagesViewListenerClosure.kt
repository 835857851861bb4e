/*
 * Gives a chat messages listener whose every callback has an empty body. It can be passed wherever
 * a listener is required but no reaction to taps, height or unread-count changes is wanted.
 */
package com.dradalin.chatsdk.views

import android.net.Uri

import com.dradalin.chatsdk.chatmessages.ASAPPChatMessage
import com.dradalin.chatsdk.chatmessages.ASAPPChatMessagesViewListener

class ASAPPChatMessagesViewListenerClosure internal constructor() : ASAPPChatMessagesViewListener {
    override fun onPendingFailedMessageTapped(message: ASAPPChatMessage) {}

    override fun onHeightChanged(newHeightPercentage: Float) {}

    override fun onMessageImageTapped(imageUri: Uri) {}

    override fun onMessageButtonTapped(buttonItem: ASAPPButtonItem, chatMessage: ASAPPChatMessage, isInsideInlineForm: Boolean) {}

    override fun onUnreadMessageCountUpdate(unreadMessages: Int) {}
}
