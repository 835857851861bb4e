package com.ralriren.RalriRenAndroid

import kotlinx.coroutines.CoroutineScope
import logging.core.Logger

/**
 * Startup step for phone numbers; scope unused.
 */
internal class SyncPhoneNumbersLoad(
    private val model: JBAppViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.run {
            Logger.debug("Startup: Loading - Phone Numbers")
            updatePhoneNumbersUseCase()
            // Logged once the use case returns; its result is ignored.
            Logger.debug("Startup: Loaded - Phone Numbers")
        }
    }
}
