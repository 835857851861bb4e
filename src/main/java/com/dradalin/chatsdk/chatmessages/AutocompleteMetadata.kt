package com.dradalin.chatsdk.chatmessages

/**
 * Which autocomplete suggestion the customer chose, among how many shown and received for which
 * typed text, and how many keystrokes came before the choice and after it.
 */
data class AutocompleteMetadata(
    val responseId: String?,
    val suggestion: String,
    val requestText: String?,
    val index: Int,
    val displayedCount: Int,
    val receivedCount: Int,
    val keystrokesBeforeSelection: Int,
    var keystrokesAfterSelection: Int? = null
)
