package com.dradalin.chatsdk.state

/**
 * Where the conversation stands, as the API names it (SDKConversationState) or as its events set it.
 */
enum class ConversationState(val key: String) {
    UNKNOWN("Unknown"),
    AUTOMATED("Automated"),
    QUEUED("Queued"),
    LIVE_CHAT("LiveChat"),
    ENDED("Ended");

    companion object {
        fun find(key: String?): ConversationState = values().firstOrNull { it.key.equals(key, ignoreCase = true) } ?: UNKNOWN
    }
}
