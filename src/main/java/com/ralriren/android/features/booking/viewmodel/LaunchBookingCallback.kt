package com.ralriren.android.features.booking.viewmodel

import com.ralriren.android.data.local.model.Airport
import com.ralriren.android.data.local.model.RecentSearch
import com.ralriren.android.data.local.model.Route

/**
 * Built per route; the route is passed on to searchWithRecentSearch together with the countries of
 * the two airports.
 */
internal class LaunchBookingCallback(
    private val viewModel: RecentSearchFragmentViewModel,
    private val route: Route
) : Function3<RecentSearch, Airport, Airport, Unit> {
    /**
     * Function invoked when a booking search is launched from a 'Recent Search'
     *
     * @param recentSearch  The search to relaunch
     * @param originAirport Airport that matches the originId of the search, used to find the country
     * @param destinationAirport Airport that matches the destinationId of the search, used to find the country
     */
    override fun invoke(
        recentSearch: RecentSearch,
        originAirport: Airport,
        destinationAirport: Airport
    ) {
        // postValue is used so Loading can be sent from any thread; it is queued before the search
        // starts.
        viewModel.navigationEvents.postValue(RecentSearchFragmentViewModel.Loading)
        viewModel.searchWithRecentSearch(recentSearch, route, originAirport.country, destinationAirport.country)
    }
}
