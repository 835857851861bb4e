package com.ralriren.databinding.features.booking.viewmodel

import com.ralriren.RalriRenAndroid.data.local.model.RecentSearch
import kotlinx.coroutines.CoroutineScope

/**
 * Loads the list of recent searches from the saved search fields.
 */
internal class FetchRecentSearches(
    private val model: FlightFinderFragmentViewModel,
) : suspend (CoroutineScope) -> List<RecentSearch> {
    override suspend fun invoke(scope: CoroutineScope): List<RecentSearch> {
        // The scope is not used; the list comes straight from the saved search fields.
        return model.savedSearchFields.getRecentSearches()
    }
}
