/*
 * Shows the cancellation confirmation screen once preparation finishes, whatever screen value is
 * passed in; a skip request is ignored.
 */
package com.ralriren.RalriRenAndroid.data.remote.client.checkin

class CheckInServiceClientSessionCancelCheckInScreenCallback(
    private val session: CheckInServiceClientSession
) : ScreenPreparationCallback {

    override fun onScreenPrepared(checkInScreen: CheckInScreen?) {
        session.callback?.showScreen(CheckInScreen.CANCELLATION_CONFIRMATION)
    }

    override fun onShouldSkipScreen() {
        // Do nothing
    }
}
