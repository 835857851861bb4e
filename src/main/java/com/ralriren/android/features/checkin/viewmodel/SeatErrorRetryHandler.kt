package com.ralriren.android.features.checkin.viewmodel

import com.ralriren.android.data.remote.client.checkin.CheckInCallback

import kotlinx.coroutines.CoroutineScope

/** Lets the session handle the seat error again, reporting failures as error dialogs. */
internal class SeatErrorRetryHandler(private val model: CheckInSeatMapViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val callback = CheckInCallback(
            handleError = SeatMapErrorHandler(model),
            handleCheckInError = CheckInErrorHandler(model)
        )
        // Plain failures and check-in errors each end in an error dialog, so a retry never leaves
        // loading stuck.
        model.session.handleErrorWithSeats(callback, noSeatsAllowed = false)
    }
}
