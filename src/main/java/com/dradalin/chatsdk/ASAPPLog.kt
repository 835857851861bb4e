/*
 * Sends debug, warning and error messages to Android's log under the caller's tag; warnings and
 * errors may also carry a throwable.
 */
package com.dradalin.chatsdk

import android.util.Log

/**
 * The chat SDK's logger, on Android's log.
 */
object ASAPPLog {
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun w(tag: String, message: String, throwable: Throwable? = null) {
        Log.w(tag, message, throwable)
    }

    fun e(tag: String, message: String, throwable: Throwable? = null) {
        Log.e(tag, message, throwable)
    }
}
