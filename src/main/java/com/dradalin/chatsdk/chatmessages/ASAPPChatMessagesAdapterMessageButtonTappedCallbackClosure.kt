/*
 * Shared function object with the message-button callback signature, taking a button item, a chat
 * message and an inline-form flag; invoking it has no effect.
 */
package com.dradalin.chatsdk.chatmessages

import com.dradalin.chatsdk.views.ASAPPButtonItem

internal object ASAPPChatMessagesAdapterMessageButtonTappedCallbackClosure : (ASAPPButtonItem, ASAPPChatMessage, Boolean) -> Unit {
    override fun invoke(buttonItem: ASAPPButtonItem, chatMessage: ASAPPChatMessage, isInsideInlineForm: Boolean) {
    }
}
