/*
 * Startup step that initializes the model's user controller and then attempts a silent sign-in,
 * with debug logs around both.
 */
package com.ralriren.RalriRenAndroid

import kotlinx.coroutines.CoroutineScope
import timber.log.Timber

internal class SyncSignInLoad(
    private val model: JBAppViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.run {
            Timber.d("Startup: Loading - Sign In")
            // Runs before attemptSilentSignIn in the same coroutine, so the controller is
            // initialized before the sign-in attempt.
            userController.initialize()

            attemptSilentSignIn()
            Timber.d("Startup: Loaded - Sign In")
        }
    }
}
