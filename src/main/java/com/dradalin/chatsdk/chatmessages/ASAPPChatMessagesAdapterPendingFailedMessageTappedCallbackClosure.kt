/*
 * Shared function object with the pending-failed-message callback signature; invoking it has no
 * effect.
 */
package com.dradalin.chatsdk.chatmessages

internal object ASAPPChatMessagesAdapterPendingFailedMessageTappedCallbackClosure : (ASAPPChatPendingMessage) -> Unit {
    override fun invoke(pendingMessage: ASAPPChatPendingMessage) {
    }
}
