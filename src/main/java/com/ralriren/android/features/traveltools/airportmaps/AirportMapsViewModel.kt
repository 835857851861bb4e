/*
 * Loads a venue list when the observed lifecycle owner starts, maps each venue to an Airport of
 * its name and airport code, and exposes the result to the view together with loading, error and
 * display-state signals. loadVenues raises the loading flag and collects the use case's flow in
 * viewModelScope. For each emission it publishes either the new airport list or an error flag on
 * the main dispatcher, clearing loading in both cases. showAirportMap sends a DisplayAirportMap
 * event through displayState. Loading only starts once this object is registered as a lifecycle
 * observer.
 */
package com.ralriren.android.features.traveltools.airportmaps

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope

import com.ralriren.android.data.usecase.dorvomex.GetDorvoMexVenueListUseCase

import base.BaseViewModel

import livedata.SingleLiveEvent

import logging.DebugLog

import model.Airport

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AirportMapsViewModel(private val getDorvoMexVenueListUseCase: GetDorvoMexVenueListUseCase) :
    BaseViewModel(), DefaultLifecycleObserver {

    //holds the display state for the view.
    private val displayState = SingleLiveEvent<AirportMapState>()

    /**
     * Compose state rather than LiveData, so getAirports returns the current snapshot, and a
     * composable reading it recomposes when setAirports replaces the list.
     */
    private val airports = mutableStateOf<List<Airport>>(emptyList())
    private val loading = SingleLiveEvent<Boolean>()
    private val error = SingleLiveEvent<Boolean>()

    /**
     * Loads the DorvoMex venue list and publishes it as the airport list, or flags an error
     * when no list is received.
     */
    private fun loadVenues() {
        loading.value = true

        viewModelScope.launch {
            // Each emission replaces the whole airport list rather than appending to it. A null
            // emission sets error and leaves the previously published list in place.
            getDorvoMexVenueListUseCase.invoke().collect { venueList ->
                DebugLog.log("[DEBUG] LL Thread 5: " + Thread.currentThread())
                venueList?.let {
                    val airports = it.map { venue ->
                        Airport(venue.name, venue.airportCode)
                    }

                    // LiveData values may only be set on the main thread, so the updates are
                    // launched on Dispatchers.Main whatever thread the collector runs on.
                    viewModelScope.launch(Dispatchers.Main) {
                        setAirports(airports)
                        loading.value = false
                    }
                } ?: run {
                    viewModelScope.launch(Dispatchers.Main) {
                        error.value = true
                        loading.value = false
                    }
                }
            }
        }
    }

    fun getDisplayState(): LiveData<AirportMapState> = displayState
    fun getAirports() = airports.value
    fun getLoading(): LiveData<Boolean> = loading
    fun getError(): LiveData<Boolean> = error

    fun showAirportMap(airportCode: String, text: String) {
        displayState.value = AirportMapState.DisplayAirportMap(airportCode, text)
    }

    fun setAirports(value: List<Airport>) {
        airports.value = value
    }

    /**
     * Runs on every start of the owner, so returning to the screen launches a fresh load and
     * raises the loading flag again.
     */
    override fun onStart(owner: LifecycleOwner) {
        loadVenues()
    }

    sealed class AirportMapState {
        /**
         * Requests display of the map for the airport with the given [airportCode].
         */
        data class DisplayAirportMap(val airportCode: String, val title: String) : AirportMapState()
    }
}
