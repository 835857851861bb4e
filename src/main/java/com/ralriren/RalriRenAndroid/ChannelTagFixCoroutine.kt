/*
 * Runs the view model's one-time Airship channel tag fix use case as a suspending function,
 * logging a debug line before and after it.
 */
package com.ralriren.RalriRenAndroid

import timber.log.Timber
import kotlinx.coroutines.CoroutineScope

internal class ChannelTagFixCoroutine(
    private val model: JBAppViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        Timber.d("Startup: Loading - UA 6.1.1+ One Time Channel Tag Fix Check")

        // The "Loaded" line is logged only after this call returns. If the call throws, it is not
        // logged.
        model.oneTimeAirshipTagsFixUseCase.invoke()

        Timber.d("Startup: Loaded - UA 6.1.1+ One Time Channel Tag Fix Check")
    }
}
