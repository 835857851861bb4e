package com.ralriren.android.features.checkin

import com.ralriren.android.data.remote.model.checkin.response.CheckInErrorResponse

class CheckInErrorHandler(
    private val activity: StandbyListWrapperActivity,
) : suspend (CheckInErrorResponse) -> Unit {
    /**
     * The error body is ignored; nothing is shown once the activity is finishing or destroyed.
     */
    override suspend operator fun invoke(response: CheckInErrorResponse) {
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.showError()
        }
    }
}
