/*
 * Groups API failures into a sealed IOException hierarchy, so callers can match exhaustively on
 * server errors, connection failures, unreadable responses and an unknown case without a message.
 */
package com.ralriren.RalriRenAndroid.injection.modules.networking.exception

import java.io.IOException

sealed class JBApiException(msg: String?, cause: Throwable?) : IOException(msg, cause) {
    class Error(
        private val errorMessage: String,
        private val errorCode: String = "null",
        private val errorType: Int = -1
    ) : JBApiException(errorMessage, null) {
        /**
         * Returns null for the NULL_BODY code, so the caller has no message to show and can use
         * its own fallback text.
         */
        fun getMessageOrNull(): String? =
            if (errorCode == "NULL_BODY") null else errorMessage
    }

    data class ConnectionException(private val errorMessage: String) : JBApiException(errorMessage, null)

    class JsonParsingFailure(val code: Int) : JBApiException("Unable to read the response", null)

    object UnknownError : JBApiException(null, null)
}
