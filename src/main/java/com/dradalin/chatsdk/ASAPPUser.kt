package com.dradalin.chatsdk

import java.util.UUID

/**
 * The customer chatting: an identifier (none for an anonymous user) and a provider of the request
 * context that goes with each API call.
 */
class ASAPPUser @JvmOverloads constructor(
    val userIdentifier: String?,
    private val requestContextProvider: ((refreshContext: Boolean) -> Map<String, Any?>?)? = null
) {
    private val anonymousIdentifier by lazy { "anonymous-" + UUID.randomUUID() }

    val isAnonymous: Boolean
        get() = userIdentifier.isNullOrEmpty()

    /** The identifier sent to the API; an anonymous user keeps one generated id for its life. */
    val validIdentifier: String
        get() = userIdentifier?.takeIf { it.isNotEmpty() } ?: anonymousIdentifier

    fun getContext(refreshContext: Boolean): Map<String, Any?>? = requestContextProvider?.invoke(refreshContext)

    companion object {
        fun anonymous() = ASAPPUser(null)
    }
}
