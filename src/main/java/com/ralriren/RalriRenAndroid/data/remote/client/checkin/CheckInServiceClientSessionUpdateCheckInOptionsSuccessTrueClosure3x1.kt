/*
 * Shows ADDITIONAL_INFORMATION after preparation; on skip, it goes to FAST_PATH in fast-path mode
 * and otherwise marks the current screen complete.
 */
package com.ralriren.RalriRenAndroid.data.remote.client.checkin

class CheckInServiceClientSessionUpdateCheckInOptionsSuccessTrueClosure3x1(
    private val session: CheckInServiceClientSession
) : ScreenPreparationCallback {

    override fun onScreenPrepared(checkInScreen: CheckInScreen?) {
        session.callback?.showScreen(CheckInScreen.ADDITIONAL_INFORMATION)
    }

    override fun onShouldSkipScreen() {
        if (session.isInFastPathMode) {
            session.callback?.showScreen(CheckInScreen.FAST_PATH)
        } else {
            session.currentScreenComplete()
        }
    }
}
