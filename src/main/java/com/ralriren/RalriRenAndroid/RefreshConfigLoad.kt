package com.ralriren.RalriRenAndroid

import com.ralriren.RalriRenAndroid.data.remote.repository.CoroutineResponse
import kotlinx.coroutines.CoroutineScope
import logging.core.Logger

/**
 * Startup step typed as a suspend function of a scope, so callers can run it like any lambda; the
 * scope is never used.
 */
internal class RefreshConfigLoad(
    private val model: JBAppViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Both outcomes only log; an Error result is not rethrown, so startup continues without
        // config.
        when (model.configRepository.loadConfig()) {
            is CoroutineResponse.Success<*> -> {
                Logger.debug("Startup: Loaded config")
            }
            is CoroutineResponse.Error -> {
                Logger.debug("Startup: Config error")
            }
        }
    }
}
