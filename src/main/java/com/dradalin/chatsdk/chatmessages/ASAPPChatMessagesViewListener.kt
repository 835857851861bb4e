package com.dradalin.chatsdk.chatmessages

import android.net.Uri

import com.dradalin.chatsdk.views.ASAPPButtonItem

/**
 * Used to receive callbacks from the [ASAPPChatMessagesView] after ASAPP Conversation events occur.
 */
interface ASAPPChatMessagesViewListener {
    /**
     * Called when an interactive button within a chat message is tapped.
     */
    fun onMessageButtonTapped(
        buttonItem: ASAPPButtonItem,
        chatMessage: ASAPPChatMessage,
        isInsideInlineForm: Boolean
    )

    /**
     * Called when an image within a chat message is tapped.
     * @param imageUri the URI of the image
     */
    fun onMessageImageTapped(imageUri: Uri)

    /**
     * Called when a pending failed message is tapped.
     */
    fun onPendingFailedMessageTapped(message: ASAPPChatMessage)

    /**
     * Called when the chat messages view's height has changed.
     */
    fun onHeightChanged(newHeightPercentage: Float)

    /**
     * Called whenever the number of unread messages changes.
     */
    fun onUnreadMessageCountUpdate(unreadMessages: Int)
}
