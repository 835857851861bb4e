/*
 * Handles a bag details error response by clearing the session's bag details, then handing the
 * response to the model's reserve error handler.
 */
package com.ralriren.android.features.checkin.viewmodel

import com.ralriren.android.data.remote.model.checkin.response.CheckInErrorResponse

internal class CheckInConfirmBagsViewModelBagDetailsError(private val model: CheckInConfirmBagsViewModel) {
    suspend operator fun invoke(errorResponse: CheckInErrorResponse?) {
        model.session.clearBagDetails()
        model.onReserveError(errorResponse)
    }
}
