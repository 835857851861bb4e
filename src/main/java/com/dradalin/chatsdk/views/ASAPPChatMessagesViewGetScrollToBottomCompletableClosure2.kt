/*
 * Scrolls the chat messages list to a clamped adapter position when invoked, smoothly if animated
 * and at once otherwise, then clears the unread count and logs the move. It returns early when the
 * view has no context or the adapter is empty. The immediately flag is only written to the log.
 */
package com.dradalin.chatsdk.views

import com.dradalin.chatsdk.ASAPPLog

internal class ASAPPChatMessagesViewGetScrollToBottomCompletableClosure2(
    private val chatMessagesView: ASAPPChatMessagesView,
    private val position: Int,
    private val animated: Boolean,
    private val immediately: Boolean
) : () -> Unit {

    override fun invoke() {
        if (chatMessagesView.context == null) {
            return
        }

        // Without this guard an empty adapter would give a target of itemCount - 1 = -1.
        if (chatMessagesView.asappChatMessagesAdapter.itemCount == 0) {
            return
        }

        // Fall back to the last item when the requested position is out of range
        val targetPosition = if (position in 0..(chatMessagesView.asappChatMessagesAdapter.itemCount - 1)) {
            position
        } else {
            // For example, with 5 items a position of 9 or -1 both become 4, while 2 stays 2.
            chatMessagesView.asappChatMessagesAdapter.itemCount - 1
        }

        if (animated) {
            chatMessagesView.smoothScrollToPosition(targetPosition)
        } else {
            chatMessagesView.scrollToPosition(targetPosition)
        }
        // Runs after the scroll call is made, whether smooth or instant.
        chatMessagesView.resetUnreadMessagesCount()
        ASAPPLog.d(
            ASAPPChatMessagesView.TAG,
            "(scrollToBottomItem) to $targetPosition of count " +
                "${chatMessagesView.asappChatMessagesAdapter.itemCount} " +
                "(animated=$animated, immediately=$immediately)"
        )
    }
}
