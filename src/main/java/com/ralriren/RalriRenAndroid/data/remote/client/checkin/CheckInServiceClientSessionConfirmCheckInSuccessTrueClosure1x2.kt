/*
 * Listens for an itinerary lookup during check-in confirmation and, once data arrives, hands it to
 * the session together with the screen and preparation callback captured at construction. Any
 * failure shows the CONFIRMATION error screen, while group errors and cancellations do nothing,
 * and start and finish only write log lines.
 */
package com.ralriren.RalriRenAndroid.data.remote.client.checkin

import android.util.Log
import com.ralriren.RalriRenAndroid.R
import com.ralriren.RalriRenAndroid.data.controllers.ItineraryByRecordLocatorController
import com.ralriren.RalriRenAndroid.data.dao.model.FullItinerary

class CheckInServiceClientSessionConfirmCheckInSuccessTrueClosure1x2(
    private val session: CheckInServiceClientSession,
    private val screen: CheckInScreen,
    private val callback: ScreenPreparationCallback
) : ItineraryByRecordLocatorController.ItineraryByRecordLocatorControllerListener {

    override fun onStart() {
        Log.e("JB", "start")
    }

    override fun onFinish() {
        Log.e("JB", "finish")
    }

    override fun onItineraryDataReady(itinerary: FullItinerary, confirmationNumber: String, lastName: String) {
        if (itinerary == null) {
            onItineraryFailure(session.context?.getString(R.string.generic_error_message))
        } else {
            session.proceedToPrepareForConfirmationOrMbp(itinerary, screen, callback)
        }
    }

    /**
     * The message is not passed on to the error screen.
     */
    override fun onItineraryFailure(message: String?) {
        session.callback?.showErrorScreen(CheckInScreen.CONFIRMATION)
    }

    override fun onGroupItineraryError() {
    }

    override fun onItineraryCancelled() {
    }
}
