package com.ralriren.RalriRenAndroid.utilities

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The coroutine dispatchers that the use cases run their work on.
 */
class DispatcherProvider {
    val io: CoroutineDispatcher = Dispatchers.IO
}
