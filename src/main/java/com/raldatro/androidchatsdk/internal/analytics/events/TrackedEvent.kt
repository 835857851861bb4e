package com.raldatro.androidchatsdk.internal.analytics.events

/**
 * What the chat screen reports to the event host.
 */
enum class TrackedEventType {
    CloseChat
}

data class TrackedEvent(val type: TrackedEventType)
