/*
 * Rolls back after a thrown failure: it decrements selectedIndex, stops loading and sets error to
 * null, because there is no error response to publish.
 */
package com.ralriren.android.features.checkin.viewmodel

/**
 * Handles a failed additional information update.
 */
internal class OnUpdateFailure(
    private val viewModel: CheckInAdditionalInformationViewModel
) : suspend (Throwable) -> Unit {

    override suspend fun invoke(e: Throwable) {
        viewModel.selectedIndex--
        viewModel.loading.value = false
        viewModel.error.value = null
    }
}
