package com.dradalin.chatsdk.utils

import com.dradalin.chatsdk.ASAPPLog
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow

internal object CoroutineHelper {
    /** A flow whose emissions never wait: the oldest waiting value is dropped when its buffer is full. */
    fun <T> createMutableSharedFlow(): MutableSharedFlow<T> =
        MutableSharedFlow(extraBufferCapacity = BUFFER_SIZE, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    private const val BUFFER_SIZE = 16
}

/** Emits without suspending; a value that can't be taken is logged with the message. */
internal fun <T> MutableSharedFlow<T>.emitOrWarn(value: T, message: String) {
    if (!tryEmit(value)) ASAPPLog.w("CoroutineHelper", "Not emitted: $message")
}
