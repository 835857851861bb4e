/*
 * Posts a priority list error response, which may be null, as the model's dialog event value.
 */
package com.ralriren.android.features.checkin.viewmodel

import com.ralriren.android.data.remote.model.checkin.response.CheckInErrorResponse

internal class CheckInConfirmViewModelPriorityListError(private val model: CheckInConfirmViewModel) {
    suspend operator fun invoke(errorResponse: CheckInErrorResponse?) {
        model.dialogEvent.value = errorResponse
    }
}
