package com.ralriren.RalriRenAndroid

import kotlinx.coroutines.CoroutineScope
import logging.core.Logger

/**
 * Startup step for sign-in; scope unused.
 */
internal class SyncSignInLoad(
    private val model: JBAppViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.run {
            Logger.debug("Startup: Loading - Sign In")
            // Initialize the user controller before the silent sign-in attempt that follows.
            userController.initialize()

            runAttemptSilentSignIn()
            Logger.debug("Startup: Loaded - Sign In")
        }
    }
}
