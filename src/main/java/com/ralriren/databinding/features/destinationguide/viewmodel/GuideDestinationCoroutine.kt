package com.ralriren.databinding.features.destinationguide.viewmodel

import com.ralriren.RalriRenAndroid.data.local.model.Airport
import kotlinx.coroutines.CoroutineScope

/**
 * Stores the airport in the guide data, then loads and stores the matching destination.
 */
internal class GuideDestinationCoroutine(
    private val model: DestinationGuideViewModel,
    private val airport: Airport
) : suspend (CoroutineScope) -> Unit {

    /**
     * The airport is stored before the destination lookup runs, so getDestinationResume can read
     * it from the guide data.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        model.destinationGuideData.airport = airport
        model.destinationGuideData.destination = model.getDestinationResume()
    }
}
