/*
 * Builds the context map sent with requests. The user's own context is computed on the default
 * dispatcher, then combined with the user's identifier, keyed by the configured customer
 * identifier type, and the session's company id. Config, user and session are read fresh on each
 * call from their state flows and the session manager.
 */
package com.dradalin.chatsdk.repository

import com.dradalin.chatsdk.ASAPPConfig
import com.dradalin.chatsdk.ASAPPUser
import com.dradalin.chatsdk.repository.session.SessionManager
import com.dradalin.chatsdk.utils.DispatcherProvider
import kotlinx.coroutines.withContext
import kotlinx.coroutines.yield
import kotlinx.coroutines.flow.StateFlow

internal class ContextGetter(
    private val configStateFlow: StateFlow<ASAPPConfig>,
    private val userStateFlow: StateFlow<ASAPPUser>,
    private val sessionManager: SessionManager,
    private val dispatcherProvider: DispatcherProvider,
) {

    /**
     * Falls back to 0 when no session is stored.
     */
    private val companyId: Long
        get() = sessionManager.currentSession?.companyId ?: 0

    private val config: ASAPPConfig
        get() = configStateFlow.value
    private val user: ASAPPUser
        get() = userStateFlow.value

    suspend fun createContext(refreshContext: Boolean): Map<String, Any?> {
        // The user context is built off the calling thread; a missing context becomes an empty map
        val userContext = withContext(dispatcherProvider.default) {
            user.getContext(refreshContext = refreshContext) ?: mapOf()
        }

        yield()
        val context = mutableMapOf<String, Any?>(
            config.customerIdentifierType to user.validIdentifier,
            "CompanyId" to companyId
        )
        // Added last, so user-context keys that match the identifier type or "CompanyId" replace
        // those values.
        context.putAll(userContext)

        return context
    }
}
