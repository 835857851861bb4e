package com.ralriren.RalriRenAndroid

import kotlinx.coroutines.CoroutineScope
import logging.core.Logger

/**
 * Startup step for countries; scope unused.
 */
internal class SyncCountriesLoad(
    private val model: JBAppViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.run {
            Logger.debug("Startup: Loading - Countries")
            getCountriesFromServiceUseCase()
            // Logged once the use case returns; its result is ignored.
            Logger.debug("Startup: Loaded - Countries")
        }
    }
}
