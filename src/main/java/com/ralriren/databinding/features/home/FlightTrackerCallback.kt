package com.ralriren.databinding.features.home

// Marks the home screen for a refresh and triggers it
internal class FlightTrackerCallback(
    private val viewModel: HomeViewModel
) : Function0<Unit> {
    override fun invoke() {
        // The flag must be set first, otherwise refreshIfNeeded may do nothing.
        viewModel.shouldRefresh = true
        viewModel.refreshIfNeeded()
    }
}
