package com.ralriren.android.features.checkin

class ThrowableHandler(
    private val activity: StandbyListWrapperActivity,
) : suspend (Throwable) -> Unit {
    /**
     * Any failure shows the generic error, unless the activity is finishing or destroyed.
     */
    override suspend operator fun invoke(throwable: Throwable) {
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.showError()
        }
    }
}
