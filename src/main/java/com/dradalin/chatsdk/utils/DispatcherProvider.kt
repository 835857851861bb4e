package com.dradalin.chatsdk.utils

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/** The dispatchers the SDK's work runs on, handed in so that a caller may choose its own. */
internal class DispatcherProvider(val default: CoroutineDispatcher = Dispatchers.Default)
