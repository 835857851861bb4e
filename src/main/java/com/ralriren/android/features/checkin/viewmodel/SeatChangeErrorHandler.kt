/*
 * Handles a failed seat change call by clearing loading and posting an error dialog.
 */
package com.ralriren.android.features.checkin.viewmodel

/** Dispatches [CheckInSeatMapViewModel.SeatMapEvent.ErrorDialog] event. */
internal class SeatChangeErrorHandler(private val model: CheckInSeatMapViewModel) : suspend (Throwable) -> Unit {
    override suspend operator fun invoke(e: Throwable) {
        model.loading.value = false
        // The throwable is ignored, so every failure shows the same null-response dialog.
        model.eventsSource.value = CheckInSeatMapViewModel.SeatMapEvent.ErrorDialog(null)
    }
}
