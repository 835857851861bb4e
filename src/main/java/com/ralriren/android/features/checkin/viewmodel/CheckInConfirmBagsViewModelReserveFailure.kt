package com.ralriren.android.features.checkin.viewmodel

internal class CheckInConfirmBagsViewModelReserveFailure(private val model: CheckInConfirmBagsViewModel) {
    /**
     * Stops loading and clears the error, so a thrown failure shows no error.
     */
    suspend operator fun invoke(exception: Throwable) {
        model.loading.value = false
        model.error.value = null
    }
}
