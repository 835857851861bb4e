package com.ralriren.android.features.booking.viewmodel

import com.ralriren.android.data.local.model.RecentSearch

/**
 * Sends InvalidRouteSelected with the search so the screen can tell the user the route is no
 * longer offered. postValue allows calls from any thread.
 */
internal class InvalidRouteCallback(
    private val viewModel: RecentSearchFragmentViewModel
) : Function1<RecentSearch, Unit> {
    /**
     * Function is invoked when a route is not available
     *
     * @param recentSearch  recentSearch item for which route is not available
     */
    override fun invoke(recentSearch: RecentSearch) {
        viewModel.navigationEvents.postValue(
            RecentSearchFragmentViewModel.InvalidRouteSelected(
                recentSearch
            )
        )
    }
}
