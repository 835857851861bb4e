package com.ralriren.android.features.checkin

import com.ralriren.android.data.remote.model.checkin.response.CheckInErrorResponse

class CheckInErrorHandler(
    private val activity: StandbyListWrapperActivity,
) : suspend (CheckInErrorResponse) -> Unit {
    /**
     * The error body is ignored; nothing is shown unless the activity is resumed.
     */
    override suspend operator fun invoke(response: CheckInErrorResponse) {
        if (activity.isResumed()) {
            activity.showError()
        }
    }
}
