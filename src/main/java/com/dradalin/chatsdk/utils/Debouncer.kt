package com.dradalin.chatsdk.utils

import android.os.Handler
import android.os.Looper

/**
 * Runs an action on the main thread once no new call has come for the delay; each call restarts
 * the wait. An action that throws is handed to the handler.
 */
class Debouncer {
    private val mainHandler = Handler(Looper.getMainLooper())
    private var pending: Runnable? = null

    fun debounce(delay: Long, action: () -> Unit, handler: (Throwable) -> Unit) {
        stop()
        pending = Runnable {
            pending = null
            try {
                action()
            } catch (t: Throwable) {
                handler(t)
            }
        }.also { mainHandler.postDelayed(it, delay) }
    }

    fun stop() {
        pending?.let { mainHandler.removeCallbacks(it) }
        pending = null
    }
}
