/*
 * Logs any throwable from setting the correspondent typing state as an error under the chat
 * messages view tag.
 */
package com.dradalin.chatsdk.views

import com.dradalin.chatsdk.ASAPPLog

internal object ASAPPChatMessagesViewSetIsCorrespondentTypingClosure2 : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        ASAPPLog.e(ASAPPChatMessagesView.TAG, "(setIsCorrespondentTyping) ", error)
    }
}
