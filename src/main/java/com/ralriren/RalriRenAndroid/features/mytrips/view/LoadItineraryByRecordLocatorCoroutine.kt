/*
 * Fetches the full itinerary for one record locator through the activity's use case. Any Exception
 * is logged and turned into null, so callers cannot tell a failure from a missing itinerary.
 */
package com.ralriren.RalriRenAndroid.features.mytrips.view

import com.ralriren.RalriRenAndroid.data.dao.model.FullItinerary
import timber.log.Timber

class LoadItineraryByRecordLocatorCoroutine(
    private val activity: UpcomingTripDetailActivity,
    private val recordLocator: String
) {
    suspend fun run(): FullItinerary? {
        return try {
            activity.getFullItineraryByRecordLocatorUseCase().invoke(recordLocator)
        } catch (e: Exception) {
            Timber.e(e, "Failed to get itinerary by record.")
            null
        }
    }
}
