/*
 * Checks a seat change response: success moves the session past the current screen, and anything
 * else shows an error dialog.
 */
package com.ralriren.android.features.checkin.viewmodel

import com.ralriren.android.data.remote.model.checkin.response.ChangeSeatsResponse

/** Advances to next step, or ErrorDialog event, based on [ChangeSeatsResponse]. */
internal class SeatChangeResultHandler(private val model: CheckInSeatMapViewModel) : suspend (ChangeSeatsResponse?) -> Unit {
    override suspend operator fun invoke(response: ChangeSeatsResponse?) {
        // A null response, a null nested response, or a false or null flag all fail the == true
        // check.
        if (response?.seatChangeResponse?.seatChangeSucceeded == true) {
            // Loading is not cleared on this path.
            model.session.currentScreenComplete()
        } else {
            model.loading.value = false
            model.eventsSource.value = CheckInSeatMapViewModel.SeatMapEvent.ErrorDialog(null)
        }
    }
}
