/*
 * Turns a check-in error response, which may be null, into a seat map error dialog event on the
 * view model.
 */
package com.ralriren.android.features.checkin.viewmodel

import com.ralriren.android.data.remote.model.checkin.response.CheckInErrorResponse

/** Dispatches [CheckInSeatMapViewModel.SeatMapEvent.ErrorDialog] event. */
internal class CheckInErrorHandler(private val model: CheckInSeatMapViewModel) : suspend (CheckInErrorResponse?) -> Unit {
    override suspend operator fun invoke(response: CheckInErrorResponse?) {
        // Loading is switched off before the dialog event is posted.
        model.loading.value = false
        model.eventsSource.value = CheckInSeatMapViewModel.SeatMapEvent.ErrorDialog(response)
    }
}
