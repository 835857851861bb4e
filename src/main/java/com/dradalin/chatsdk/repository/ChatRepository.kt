package com.dradalin.chatsdk.repository

import com.dradalin.chatsdk.ASAPPLog
import com.dradalin.chatsdk.api.model.EventsParams
import com.dradalin.chatsdk.api.model.EventsRequestBody
import com.dradalin.chatsdk.events.ASAPPEvent
import com.dradalin.chatsdk.events.getConversationState
import com.dradalin.chatsdk.lib.rx.mapToResult
import com.dradalin.chatsdk.repository.event.ApiRequestErrorChatRepositoryEvent
import com.dradalin.chatsdk.repository.event.ChatRepositoryBaseEvent
import com.dradalin.chatsdk.repository.http.ChatApi
import com.dradalin.chatsdk.repository.session.SessionManager
import com.dradalin.chatsdk.state.ConversationState
import com.dradalin.chatsdk.views.ComponentView
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import kotlinx.coroutines.runBlocking

/**
 * The conversation: fetches its events from the chat API, sends the customer's messages, and
 * publishes the event list and the conversation state.
 */
class ChatRepository internal constructor(
    private val api: ChatApi,
    private val contextGetter: ContextGetter,
    private val sessionManager: SessionManager
) {
    val events: BehaviorSubject<List<ASAPPEvent>> = BehaviorSubject.createDefault(emptyList())
    val conversationState: BehaviorSubject<ConversationState> = BehaviorSubject.createDefault(ConversationState.UNKNOWN)

    /** What the repository tells the srs views shown: a request's API error names the inputs it refused. */
    internal val containerEvents: PublishSubject<ChatRepositoryBaseEvent> = PublishSubject.create()

    /** Passes the repository's API errors on to the container's inputs until the subscription is disposed. */
    internal fun setContainerListeners(container: ComponentView): Disposable =
        containerEvents.ofType(ApiRequestErrorChatRepositoryEvent::class.java).subscribe { container.reactToApiError(it) }

    /** The request context: the customer's identifier, the session's company, then the user's own context. */
    private fun context(): Map<String, Any?> = runBlocking { contextGetter.createContext(refreshContext = false) }

    /** The session's company, or [NO_SESSION_COMPANY_ID]. */
    private val companyId: Long
        get() = sessionManager.currentSession?.companyId ?: NO_SESSION_COMPANY_ID

    /** Fetches the latest events (up to [limit]); the API's state wins over the one the events imply. */
    fun fetchEvents(limit: Int = PAGE_SIZE): Single<List<ASAPPEvent>> =
        api.getEvents(EventsRequestBody(companyId, EventsParams(limit = limit, context = context())))
            .mapToResult()
            .map { response ->
                val list = response.eventList.orEmpty()
                val state = response.conversationState.takeIf { it != ConversationState.UNKNOWN }
                    ?: list.getConversationState() ?: ConversationState.UNKNOWN
                events.onNext(list)
                conversationState.onNext(state)
                list
            }

    /** Sends a text message; blank text is not sent. The events are fetched again once it is stored. */
    fun sendTextMessage(text: String): Single<List<ASAPPEvent>> {
        if (text.isBlank()) {
            ASAPPLog.d(TAG, "Not sending a blank message")
            return Single.just(events.value.orEmpty())
        }
        val body = mapOf("CompanyId" to companyId, "Params" to mapOf("Text" to text.trim(), "Context" to context()))
        return api.sendTextMessage(body).mapToResult().flatMap { fetchEvents() }
    }

    companion object {
        private val TAG = ChatRepository::class.java.simpleName
        const val PAGE_SIZE = 50

        /** The company id sent while no session is stored, as the request context gives it. */
        private const val NO_SESSION_COMPANY_ID = 0L
    }
}
