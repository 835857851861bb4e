/*
 * Rolls back the additional-information step after a check-in error: it decrements selectedIndex,
 * stops loading and publishes the error response for observers to show.
 */
package com.ralriren.android.features.checkin.viewmodel

import com.ralriren.android.data.remote.model.checkin.response.CheckInErrorResponse

/**
 * Handles a [CheckInErrorResponse] returned for the additional information update.
 */
internal class OnCheckInError(
    private val viewModel: CheckInAdditionalInformationViewModel
) : suspend (CheckInErrorResponse) -> Unit {

    override suspend fun invoke(payload: CheckInErrorResponse) {
        viewModel.selectedIndex--
        viewModel.loading.value = false
        viewModel.error.value = payload
    }
}
