/*
 * Runs the wrapped scroll step and then the given follow-up block, in that order, so the block
 * always starts after the scroll call has been made.
 */
package com.dradalin.chatsdk.views

internal class ASAPPChatMessagesViewGetScrollToBottomCompletableClosure3(private val internalScroll: ASAPPChatMessagesViewGetScrollToBottomCompletableClosure2,
                                          private val postScrollBlock: () -> Unit) : () -> Unit {

    override fun invoke() {
        internalScroll.invoke()
        postScrollBlock.invoke()
    }
}
