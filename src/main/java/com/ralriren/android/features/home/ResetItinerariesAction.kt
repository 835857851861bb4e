/*
 * Suspend action that asks HomeViewModel to refresh its itinerary state whenever it runs in a
 * coroutine scope.
 */
package com.ralriren.android.features.home

import kotlinx.coroutines.CoroutineScope

class ResetItinerariesAction(private val model: HomeViewModel) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        model.refreshItineraryStateFromModel()
    }
}
