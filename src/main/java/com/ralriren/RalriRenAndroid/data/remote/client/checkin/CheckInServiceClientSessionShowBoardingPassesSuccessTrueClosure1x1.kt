/*
 * Displays the boarding passes through the session once preparation finishes, ignoring the screen
 * value; a skip request does nothing.
 */
package com.ralriren.RalriRenAndroid.data.remote.client.checkin

class CheckInServiceClientSessionShowBoardingPassesSuccessTrueClosure1x1(
    private val session: CheckInServiceClientSession
) : ScreenPreparationCallback {

    override fun onScreenPrepared(checkInScreen: CheckInScreen?) {
        session.displayBoardingPasses()
    }

    override fun onShouldSkipScreen() {
        // Do nothing
    }
}
