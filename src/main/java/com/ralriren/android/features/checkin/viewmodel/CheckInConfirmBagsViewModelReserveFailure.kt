package com.ralriren.android.features.checkin.viewmodel

internal class CheckInConfirmBagsViewModelReserveFailure(private val model: CheckInConfirmBagsViewModel) {
    /**
     * Stops loading and sends a null error, the plain failure with no error payload.
     */
    suspend operator fun invoke(exception: Throwable) {
        model.loading.value = false
        model.error.value = null
    }
}
