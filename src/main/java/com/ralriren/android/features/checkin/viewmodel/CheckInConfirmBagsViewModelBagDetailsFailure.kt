/*
 * Handles a thrown bag details failure by clearing the session's bag details and reporting a null
 * reserve error.
 */
package com.ralriren.android.features.checkin.viewmodel

internal class CheckInConfirmBagsViewModelBagDetailsFailure(private val model: CheckInConfirmBagsViewModel) {
    suspend operator fun invoke(throwable: Throwable) {
        model.session.clearBagDetails()
        model.onReserveError(null)
    }
}
