package com.raldatro.androidchatsdk.models

/**
 * Implemented by the host app to hear the chat client's events, errors and agent messages.
 */
interface ChatEventListener {
    fun onEvent(event: ChatClientEvent)
    fun onError(error: ErrorType)
    fun onMessage(body: String)
}
