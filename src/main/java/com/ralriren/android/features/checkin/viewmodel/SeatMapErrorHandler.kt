/*
 * Reports any seat map failure as a null-response error dialog after turning loading off; the
 * throwable is not inspected.
 */
package com.ralriren.android.features.checkin.viewmodel

/** Dispatches [CheckInSeatMapViewModel.SeatMapEvent.ErrorDialog] event. */
internal class SeatMapErrorHandler(private val model: CheckInSeatMapViewModel) : suspend (Throwable) -> Unit {
    override suspend operator fun invoke(e: Throwable) {
        model.loading.value = false
        model.eventsSource.value = CheckInSeatMapViewModel.SeatMapEvent.ErrorDialog(null)
    }
}
