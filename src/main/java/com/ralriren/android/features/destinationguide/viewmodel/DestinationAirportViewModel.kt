/*
 * Gathers data for a destination airport screen from three use cases and merges it into one
 * DestinationGuideState, alongside a one-shot screen state. onAirportSelected sets Loading, clears
 * the previous airport and destination, and then starts two coroutines. One looks up the airport
 * and then its destination guide; the other collects the venue airport list. Each result is merged
 * with copy, and Ready is emitted only once airport, airports and destination are all non-null.
 * Any missing piece emits Error with a message instead.
 */
package com.ralriren.android.features.destinationguide.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ralriren.android.data.local.model.origindestination.Destination
import com.ralriren.android.data.local.usecase.airport.GetAirportUseCase
import com.ralriren.android.data.remote.repository.CoroutineResponse
import com.ralriren.android.data.remote.usecase.destinationguide.GetDestinationGuideUseCase
import com.ralriren.android.data.usecase.dorvomex.GetDorvoMexVenueListUseCase
import com.ralriren.android.features.destinationguide.fragment.DestinationAirportState
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ma.BaseViewModel
import nd.SingleLiveEvent
import sb.DestinationGuideState
import zk.DebugLog

class DestinationAirportViewModel(
    private val getDestinationGuideUseCase: GetDestinationGuideUseCase,
    private val getAirportUseCase: GetAirportUseCase,
    private val getDorvoMexVenueListUseCase: GetDorvoMexVenueListUseCase
) : BaseViewModel() {

    /**
     * Must be set before loadAirport runs, because both the airport lookup and the guide file name
     * read it.
     */
    private var airportCode: String? = null

    /**
     * Holds the running airport lookup so that a new selection cancels it, which keeps a slow
     * earlier lookup from writing its airport over the new one.
     */
    private var airportJob: Job? = null

    private val stateEvent =
        SingleLiveEvent<DestinationAirportState>().apply { value = DestinationAirportState.Idle }
    val stateLiveData: LiveData<DestinationAirportState> get() = stateEvent

    private val airportData = MutableLiveData(
        DestinationGuideState()
    )
    val airportDataLiveData: LiveData<DestinationGuideState> = airportData

    /**
     * Called after each partial update, so whichever source finishes last emits Ready. airports is
     * never cleared, so after the first list arrives only airport and destination gate the next
     * Ready.
     */
    private fun updateReadyState() {
        airportData.value?.run {
            if (airport != null && airports != null && destination != null) {
                stateEvent.value = DestinationAirportState.Ready
            }
        }
    }

    /**
     * Asks for "<code>.json", so the code "JFK" requests "JFK.json" and a null code becomes
     * "null.json". Any response that is not Success is mapped to null.
     */
    private suspend fun loadDestinationGuide(): Destination? {
        val result = getDestinationGuideUseCase("$airportCode.json")
        return when (result) {
            is CoroutineResponse.Success -> result.data
            else -> null
        }
    }

    private fun loadVenues() {
        viewModelScope.launch {
            // Handles every emission of the flow: each non-null list replaces airports, and a null
            // emission reports an error while collection keeps going.
            getDorvoMexVenueListUseCase().collect { airports ->
                DebugLog.log("[DEBUG] LL Thread 5: ${Thread.currentThread()}")
                if (airports != null) {
                    airportData.value = airportData.value?.copy(airports = airports)
                    updateReadyState()
                } else {
                    stateEvent.value = DestinationAirportState.Error("No Airports Data Loaded")
                }
            }
        }
    }

    /**
     * Runs in order: the guide is fetched only after the airport is found. An early return leaves
     * airport and destination null, so Ready cannot fire for that selection.
     */
    private fun loadAirport() {
        airportJob?.cancel()
        airportJob = viewModelScope.launch {
            val airport = getAirportUseCase.invoke(airportCode)
            if (airport == null) {
                stateEvent.value = DestinationAirportState.Error("Invalid Airport Code")
                return@launch
            }
            val destination = loadDestinationGuide()
            if (destination == null) {
                stateEvent.value = DestinationAirportState.Error("No Destination Info Loaded")
                return@launch
            }
            airportData.value = airportData.value?.copy(
                airport = airport,
                destination = destination
            )
            updateReadyState()
        }
    }

    fun onAirportSelected(airportCode: String?) {
        stateEvent.value = DestinationAirportState.Loading
        this.airportCode = airportCode
        // Clearing these keeps the previous selection's airport and destination from satisfying
        // updateReadyState during the new load.
        airportData.value = airportData.value?.copy(airport = null, destination = null)
        loadAirport()
        loadVenues()
    }
}
