package com.dradalin.chatsdk

/**
 * Where and as whom the SDK talks to the chat API: the app's id, the API's base address, and the
 * request context key that carries the customer's identifier.
 */
data class ASAPPConfig(
    val appId: String,
    val apiHostName: String,
    val clientSecret: String? = null,
    val customerIdentifierType: String = "CustomerId"
) {
    /** The API's base URL as Retrofit needs it: a scheme (https unless given) and a closing slash. */
    val baseUrl: String
        get() = (if ("://" in apiHostName) apiHostName else "https://$apiHostName").trimEnd('/') + "/"
}
