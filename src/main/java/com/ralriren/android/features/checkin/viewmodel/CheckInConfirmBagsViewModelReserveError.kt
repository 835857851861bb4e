/*
 * Ends the loading state and publishes the given validation error, which may be null, as the
 * model's error value.
 */
package com.ralriren.android.features.checkin.viewmodel

import com.ralriren.android.data.remote.model.checkin.response.CheckInErrorResponse

internal class CheckInConfirmBagsViewModelReserveError(private val model: CheckInConfirmBagsViewModel) {
    suspend operator fun invoke(validationError: CheckInErrorResponse?) {
        model.loading.value = false
        model.error.value = validationError
    }
}
