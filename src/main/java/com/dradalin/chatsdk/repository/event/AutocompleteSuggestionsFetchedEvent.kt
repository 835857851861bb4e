package com.dradalin.chatsdk.repository.event

/** The suggestions the API gave for the text typed so far. */
class AutocompleteSuggestionsFetchedEvent(
    val responseId: String?,
    val suggestions: List<String>?,
    val requestText: String?
) : ChatRepositoryBaseEvent()
