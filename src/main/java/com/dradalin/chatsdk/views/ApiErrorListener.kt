/*
 * Callback contract for handling an API request error event from the chat repository.
 */
package com.dradalin.chatsdk.views

import com.dradalin.chatsdk.repository.event.ApiRequestErrorChatRepositoryEvent

internal interface ApiErrorListener {
    fun reactToApiError(event: ApiRequestErrorChatRepositoryEvent)
}
