/*
 * Coroutine body that, when run in a scope, asks the given view model's use case to clear deletion
 * for the full itinerary's itinerary.
 */
package com.ralriren.databinding.features.mytrips

import com.ralriren.RalriRenAndroid.data.dao.model.FullItinerary
import kotlinx.coroutines.CoroutineScope

internal class ClearDeletionCoroutine(
    private val model: MyTripsSearchViewModel,
    private val fullItinerary: FullItinerary
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.clearDeletionForItineraryUseCase(fullItinerary.itinerary)
    }
}
