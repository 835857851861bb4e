/*
 * Writes the departure city into the target MediatorLiveData each time a watched source emits,
 * reading the flight leg from the view model and ignoring the emitted value.
 */
package com.ralriren.android.features.home.travel.travelcard.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer
import formatting.replaceMediumHY

class DepartureCityObserver(
    private val liveData: MediatorLiveData<Any?>,
    private val viewModel: TravelCardFlightTimeComposeViewModel
) : Observer<Any?> {
    override fun onChanged(o: Any?) =
        viewModel.flightLegLiveData.value?.let {
            liveData.value = when {
                // Interline legs use the interline city regardless of the departure city; a null
                // leg, a null interline city, or a null or empty formatted city yields the dash.
                it.fullLeg()?.isInterline == true -> {
                    it.interlineCity()
                }
                it.departureCity()?.toString()?.replaceMediumHY() == null ||
                it.departureCity()?.toString()?.replaceMediumHY()?.isEmpty() == true -> {
                    viewModel.dashString
                }
                else -> {
                    it.departureCity()?.toString()?.replaceMediumHY() ?: viewModel.dashString
                }
            } ?: viewModel.dashString
        } ?: run {
            liveData.value = viewModel.dashString
        }
}
