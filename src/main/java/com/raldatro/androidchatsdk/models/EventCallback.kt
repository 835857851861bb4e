package com.raldatro.androidchatsdk.models

/**
 * Hands the SDK's events on to the host app's listener, if one was given.
 */
class EventCallback(private val listener: ChatEventListener?) {
    fun sendEvent(event: ChatClientEvent) {
        listener?.onEvent(event)
    }

    fun sendError(error: ErrorType) {
        listener?.onError(error)
    }

    fun sendMessage(body: String) {
        listener?.onMessage(body)
    }
}
