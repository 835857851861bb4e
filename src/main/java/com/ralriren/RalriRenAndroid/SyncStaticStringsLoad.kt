package com.ralriren.RalriRenAndroid

import kotlinx.coroutines.CoroutineScope
import logging.core.Logger

/**
 * Startup step for static strings; scope unused.
 */
internal class SyncStaticStringsLoad(
    private val model: JBAppViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.run {
            Logger.debug("Startup: Loading - Static Strings")
            updateStaticStringsUseCase()
            // Logged once the use case returns; its result is ignored.
            Logger.debug("Startup: Loaded - Static Strings")
        }
    }
}
