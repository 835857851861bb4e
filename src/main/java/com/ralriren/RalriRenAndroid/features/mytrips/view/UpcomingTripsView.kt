package com.ralriren.RalriRenAndroid.features.mytrips.view

import com.ralriren.RalriRenAndroid.data.local.model.itinerary.ItineraryLeg

/**
 * The upcoming trip's detail screen as its legs' view model sees it (written from that caller):
 * the trip's leg at a position, and its loading state.
 */
interface UpcomingTripsView {
    fun getLegAt(position: Int): ItineraryLeg?

    fun showLoading(show: Boolean)
}
