/*
 * Error callback that sets the received check-in error response as the value of the view model's
 * errorEvents, so observers get the response itself.
 */
package com.ralriren.android.features.checkin.viewmodel

import com.ralriren.android.data.remote.model.checkin.response.CheckInErrorResponse

class ErrorResponseCollector(private val viewModel: CheckInExtrasViewModel) : suspend (CheckInErrorResponse) -> Unit {

    override suspend fun invoke(response: CheckInErrorResponse) {
        viewModel.errorEvents.value = response
    }
}
