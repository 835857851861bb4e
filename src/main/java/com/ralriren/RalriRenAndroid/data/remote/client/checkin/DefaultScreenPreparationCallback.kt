/*
 * Relays screen-preparation events to an optional wrapped callback, doing nothing when it is null.
 */
package com.ralriren.RalriRenAndroid.data.remote.client.checkin

class DefaultScreenPreparationCallback(private val screenPreparationCallback: ScreenPreparationCallback?, private val checkInScreen: CheckInScreen) : ScreenPreparationCallback {
    override fun onScreenPrepared(checkInScreen: CheckInScreen?) {
        // Passes the screen fixed at construction, not the argument received.
        screenPreparationCallback?.onScreenPrepared(this.checkInScreen)
    }

    override fun onShouldSkipScreen() {
        screenPreparationCallback?.onShouldSkipScreen()
    }
}
