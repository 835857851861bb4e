/*
 * Posts an error dialog for a check-in error response whose button relaunches the session's seat
 * error handling through SeatErrorRetryHandler.
 */
package com.ralriren.android.features.checkin.viewmodel

import androidx.lifecycle.viewModelScope

import com.ralriren.android.data.remote.model.checkin.response.CheckInErrorResponse

import kotlinx.coroutines.launch

/** Shows an error dialog whose button hands the seat error back to the session. */
internal class ErrorDialogHandler(private val model: CheckInSeatMapViewModel) : suspend (CheckInErrorResponse?) -> Unit {
    override suspend operator fun invoke(response: CheckInErrorResponse?) {
        // Unlike CheckInErrorHandler, this leaves loading untouched, and the button lambda ignores
        // both of its arguments.
        model.eventsSource.value = CheckInSeatMapViewModel.SeatMapEvent.ErrorDialog(response) { _, _ ->
            onRetryClicked(model)
        }
    }

    companion object {
        private fun onRetryClicked(model: CheckInSeatMapViewModel) {
            // The click runs outside any coroutine, so the retry is launched in the view model's
            // scope.
            model.viewModelScope.launch {
                SeatErrorRetryHandler(model)(this)
            }
        }
    }
}
