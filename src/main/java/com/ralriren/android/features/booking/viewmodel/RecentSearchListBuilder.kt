/*
 * Turns stored recent searches into list item view models and publishes them through the fragment
 * view model's live data. For each search it looks up both airports with the airport use case,
 * then finds a full route between them. A search with a missing airport, or with no route, is
 * skipped. Each search that resolves becomes an item wired to three callbacks bound to the view
 * model. Items are appended to the caller's routeList, so the list that is posted is that same
 * object.
 */
package com.ralriren.android.features.booking.viewmodel

import android.view.View
import com.ralriren.android.data.local.model.RecentSearch
import formatting.RecentSearchFormatter
import kotlinx.coroutines.CoroutineScope
import recentsearch.RecentSearchItemViewModel

internal class RecentSearchListBuilder(private val recentSearches: List<RecentSearch>, private val viewModel: RecentSearchFragmentViewModel, private val routeList: MutableList<RecentSearchItemViewModel>, private val adultCount: Int, private val childCount: Int) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        recentSearches.forEach { recentSearch ->
            val originAirport = viewModel.getAirportUseCase().invoke(recentSearch.originId) ?: return@forEach
            val destinationAirport = viewModel.getAirportUseCase().invoke(recentSearch.destinationId) ?: return@forEach
            val fullRoute = viewModel.findFullRoute(originAirport, destinationAirport)

            // A null result or a null route drops the search without a message, so the list
            // follows recentSearches order minus those skipped.
            fullRoute?.route?.let { route ->
                val item = RecentSearchItemViewModel(recentSearch,
                    viewModel.stringLookup,
                    adultCount,
                    childCount,
                    originAirport,
                    destinationAirport,
                    RecentSearchFormatter())
                // Only the launch callback receives the resolved route; the other two get just the
                // view model.
                item.setLaunchBookingCallback(LaunchBookingCallback(viewModel, route))
                item.setSelectSearchCallback(SelectSearchCallback(viewModel))
                item.setInvalidRouteCallback(InvalidRouteCallback(viewModel))

                routeList.add(item)
                // The whole list is posted again after every added item; with no resolvable search
                // only the empty state is posted, after the loop.
                viewModel.events.postValue(routeList)
                // Show the empty state only when no recent search could be listed
                val isEmpty = (routeList.size == 0)
                viewModel.emptyVisibility.postValue(if (isEmpty) View.VISIBLE else View.GONE)
                viewModel.listVisibility.postValue(if (isEmpty) View.GONE else View.VISIBLE)
            }
        }
        // This checks the shared list, so a list that was passed in non-empty keeps the empty
        // state from being posted even when no search resolved.
        if (routeList.isEmpty()) {
            viewModel.emptyVisibility.postValue(View.VISIBLE)
            viewModel.listVisibility.postValue(View.GONE)
        }
    }
}
