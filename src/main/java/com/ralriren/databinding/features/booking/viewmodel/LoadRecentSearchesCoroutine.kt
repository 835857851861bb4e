package com.ralriren.databinding.features.booking.viewmodel

import android.view.View
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.data.local.model.RecentSearch
import com.ralriren.RalriRenAndroid.utilities.Clock
import ui.recycler.booking.items.recentsearch.row.RecentSearchItem

/**
 * Searches whose origin or destination airport does not resolve are skipped without notice. On
 * empty input, or when no pair resolves, nothing is posted and visibility stays as it was.
 */
internal suspend fun RecentSearchFragmentViewModel.loadRecentSearches(
    recentSearches: List<RecentSearch>,
    viewModel: RecentSearchFragmentViewModel,
    items: MutableList<Any>,
    mDividerMedium: Int,
    maxRecentSearches: Int,
) {
    recentSearches.forEach { item ->
        val origin: Airport? = getAirportUseCase(item.originId)
        val destination: Airport? = getAirportUseCase(item.destinationId)

        origin?.let { originAirport ->
            destination?.let { destinationAirport ->
                val row = RecentSearchItem(
                    item,
                    config,
                    mDividerMedium,
                    maxRecentSearches,
                    originAirport,
                    destinationAirport,
                    Clock()
                )
                row.setRouteAirportsHandler(RouteAirportsHandler(viewModel))
                row.setOnRecentSearchSelected { selected ->
                    getSelectedRecentSearch().postValue(selected)
                }
                row.setOnInvalidRoute { selected ->
                    getInvalidRouteEvent().postValue(RecentSearchFragmentViewModel.InvalidRouteSelected(selected))
                }
                // A copy of the list is posted after every added row, so observers may see it
                // grow. postValue works off the main thread, but only the last value posted before
                // the main thread runs is delivered.
                items.add(row)
                // Update the live data
                getRecentSearchResults().postValue(ArrayList<Any>(items))
                // Update the visibility
                getEmptyVisibility().postValue(if (items.isEmpty()) View.VISIBLE else View.GONE)
                getListVisibility().postValue(if (items.isEmpty()) View.GONE else View.VISIBLE)
            }
        }
    }
}
