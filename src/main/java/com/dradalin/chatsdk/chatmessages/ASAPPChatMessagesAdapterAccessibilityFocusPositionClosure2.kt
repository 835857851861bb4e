/*
 * Shared error handler that logs a Throwable under the adapter's TAG, with an
 * "(accessibilityFocusPosition)" prefix on the message.
 */
package com.dradalin.chatsdk.chatmessages

import com.dradalin.chatsdk.ASAPPLog

internal object ASAPPChatMessagesAdapterAccessibilityFocusPositionClosure2 : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        ASAPPLog.e(ASAPPChatMessagesAdapter.TAG, "(accessibilityFocusPosition) ", error)
    }
}
