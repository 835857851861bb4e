package com.ralriren.android.features.checkin

import com.ralriren.android.data.local.model.itinerary.ItineraryPassenger
import com.ralriren.android.data.remote.model.checkin.response.IdentifyPnrResponse

class IdentifyPnrHandler(
    private val activity: StandbyListWrapperActivity,
    private val passenger: ItineraryPassenger,
) : suspend (IdentifyPnrResponse) -> Unit {
    /**
     * Results arriving after the activity is finishing or destroyed are dropped, not queued, so the
     * PNR is never handled then.
     */
    override suspend operator fun invoke(response: IdentifyPnrResponse) {
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.onIdentifyPnrResponse(response, passenger)
        }
    }
}
