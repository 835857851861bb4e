/*
 * Routes SDK metric log lines to callbacks supplied by the caller; debug and warning lines go out
 * only when verbose.
 */
package com.dradalin.chatsdk.metrics

internal class MetricsLog(
    private val isVerbose: Boolean,
    private val logDebugCallback: (String) -> Unit,
    private val logWarningCallback: (String) -> Unit,
    private val logErrorCallback: (String, Throwable?) -> Unit
) {
    fun d(message: String) {
        if (isVerbose) {
            logDebugCallback(message)
        }
    }

    fun w(message: String) {
        if (isVerbose) {
            logWarningCallback(message)
        }
    }

    /**
     * Errors are always forwarded, whatever isVerbose is.
     */
    fun e(message: String, throwable: Throwable? = null) {
        logErrorCallback(message, throwable)
    }
}
