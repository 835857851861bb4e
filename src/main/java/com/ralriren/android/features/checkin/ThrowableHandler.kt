package com.ralriren.android.features.checkin

class ThrowableHandler(
    private val activity: StandbyListWrapperActivity,
) : suspend (Throwable) -> Unit {
    /**
     * Any failure shows the generic error, but only while resumed.
     */
    override suspend operator fun invoke(throwable: Throwable) {
        if (activity.isResumed()) {
            activity.showError()
        }
    }
}
