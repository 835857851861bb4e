package com.ralriren.databinding.features.mytrips

/**
 * The screen that shows a trip search by record locator and last name: what
 * [MyTripsSearchViewModel] tells it while and after it looks the trip up.
 */
interface MyTripsSearchView {
    fun showLoading()
    fun hideLoading()
    fun showError(title: String, message: String)
    fun showCancelledError(message: String)
    fun showGroupItineraryError(message: String)
    fun showResults(hasUpcomingTrips: Boolean, recordLocator: String)
}
