/*
 * Decides what follows seat-screen preparation after a seat error: show SEATS, or when skipped, go
 * to fast path or complete the current screen.
 */
package com.ralriren.RalriRenAndroid.data.remote.client.checkin

class CheckInServiceClientSessionHandleErrorWithSeatsSuccessTrueClosure1x1(
    private val session: CheckInServiceClientSession,
    private val fromPayment: Boolean
) : ScreenPreparationCallback {

    override fun onScreenPrepared(checkInScreen: CheckInScreen?) {
        if (session.callback != null) {
            // When arriving from payment, PAYMENT is put at index 0 of the session's screen list
            // before SEATS is shown.
            if (session.checkInScreens != null && fromPayment) {
                session.checkInScreens?.add(0, CheckInScreen.PAYMENT)
            }
            session.callback?.showScreen(CheckInScreen.SEATS)
        }
    }

    override fun onShouldSkipScreen() {
        if (session.isInFastPathMode) {
            session.callback?.showScreen(CheckInScreen.FAST_PATH)
        } else {
            session.currentScreenComplete()
        }
    }
}
