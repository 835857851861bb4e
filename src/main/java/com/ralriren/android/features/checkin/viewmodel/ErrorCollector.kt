/*
 * Error callback that ignores the throwable and fires the view model's errorEvents through call(),
 * with no payload.
 */
package com.ralriren.android.features.checkin.viewmodel

class ErrorCollector(private val viewModel: CheckInExtrasViewModel) : suspend (Throwable) -> Unit {

    override suspend fun invoke(throwable: Throwable) {
        viewModel.errorEvents.call()
    }
}
