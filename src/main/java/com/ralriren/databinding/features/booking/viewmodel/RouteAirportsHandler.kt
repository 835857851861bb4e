/*
 * Turns a (RecentSearch, Airport, Airport) callback into a booking: it first posts
 * RouteReadyState, then books the search with both airports' country codes.
 */
package com.ralriren.databinding.features.booking.viewmodel

import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.data.local.model.RecentSearch

class RouteAirportsHandler(private val viewModel: RecentSearchFragmentViewModel) :
    (RecentSearch, Airport, Airport) -> Unit {

    override fun invoke(recentSearch: RecentSearch, originAirport: Airport, destinationAirport: Airport) {
        viewModel.bookingResultEvent.postValue(RecentSearchFragmentViewModel.RouteReadyState)
        viewModel.bookRecentSearch(recentSearch, originAirport.country, destinationAirport.country)
    }
}
