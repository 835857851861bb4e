/*
 * Logs any throwable from the scroll-to-bottom completable as an error under the chat messages
 * view tag, with no recovery.
 */
package com.dradalin.chatsdk.views

import com.dradalin.chatsdk.ASAPPLog

internal object ASAPPChatMessagesViewGetScrollToBottomCompletableClosure4 : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        ASAPPLog.e(
            ASAPPChatMessagesView.TAG,
            "(getScrollToBottomCompletable) ",
            error
        )
    }

}
