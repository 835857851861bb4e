package com.ralriren.RalriRenAndroid.features.destinationguide.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.viewModelScope
import com.ralriren.RalriRenAndroid.core.ui.livedata.SingleLiveEvent
import com.ralriren.RalriRenAndroid.data.local.model.Airport
import com.ralriren.RalriRenAndroid.data.local.model.origindestination.Destination
import com.ralriren.RalriRenAndroid.data.local.usecase.airport.GetAirportUseCase
import com.ralriren.RalriRenAndroid.data.remote.repository.CoroutineResponse
import com.ralriren.RalriRenAndroid.data.remote.usecase.destinationguide.GetDestinationGuideUseCase
import com.ralriren.RalriRenAndroid.features.base.viewmodel.BaseViewModel
import com.ralriren.RalriRenAndroid.features.destinationguide.DestinationGuideActivity.DestinationGuideViewState
import com.ralriren.RalriRenAndroid.utilities.exhaustive
import com.dorvomex.sdk.llpublic.LLVenueListEntry
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * View model for the destination guide
 *
 * Loads the details of the destination and the airport
 *
 */
class DestinationGuideViewModel(
        private val getDestinationGuide: GetDestinationGuideUseCase,
        private val getAirportUseCase: GetAirportUseCase)
    : BaseViewModel() {

    var destinationCode: String? = null

    // latch variables to track if the view is ready
    private var airportLoaded: Boolean = false
    private var destinationLoaded: Boolean = false

    private val uiState = SingleLiveEvent<DestinationGuideViewState>()

    fun getUiState(): LiveData<DestinationGuideViewState> {
        return uiState
    }

    // container for the guide data
    data class DestinationGuideData(var airport: Airport?,
                                    var destination: Destination?,
                                    var airports: List<LLVenueListEntry>?)

    // the guide data which is provided to the live data once both the destination
    // and the airport are loaded
    private val guideData = DestinationGuideData(null, null, null)

    // the live data for guide and airport data used by the view
    private val guideLiveData = MutableLiveData<DestinationGuideData>()
    /**
     * The same guideData instance is posted each time, so observers see later changes to its
     * fields through the same object.
     */
    fun getGuideLiveData(): MutableLiveData<DestinationGuideData> {
        return guideLiveData
    }


    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun create() {
        uiState.value = DestinationGuideViewState.Idle
    }

    // kicks off a load
    fun start() {
        // The two loads run concurrently; whichever finishes second triggers the publish.
        loadGuide()
        loadAirport()
    }

    // load the airport data
    private fun loadAirport() {
        viewModelScope.launch(Dispatchers.IO) {
            // With no destinationCode the airport stays null, but the latch is still set so
            // publishing is not blocked.
            val airport = destinationCode?.let { getAirportUseCase.invoke(it) }
            // Latches and guideData are only touched on the main thread, so the two loads never
            // race on them.
            withContext(Dispatchers.Main) {
                guideData.airport = airport
                airportLoaded = true
                publishIfReady()
            }
        }
    }

    // publish the data if it is ready
    private fun publishIfReady() {
        // Ready is emitted only after both loads have reported, keeping the view from binding
        // half-filled data.
        if (airportLoaded && destinationLoaded) {
            uiState.value = DestinationGuideViewState.Ready
            guideLiveData.value = guideData
        }
    }

    // load the destination guide
    fun loadGuide(dispatch: CoroutineDispatcher = Dispatchers.IO) {
        viewModelScope.launch(dispatch) {
            fetchDestination()
        }
    }

    // load the destination
    private suspend fun fetchDestination(): Destination? {
        // A null destinationCode returns without setting destinationLoaded, so publishIfReady
        // never fires and the screen stays Idle.
        destinationCode?.let { code ->
            when (val response = getDestinationGuide.invoke("$code.json")) {
                is CoroutineResponse.Success -> {
                    withContext(Dispatchers.Main) {
                        guideData.destination = response.data
                        destinationLoaded = true
                        publishIfReady()
                    }
                    return response.data
                }
                is CoroutineResponse.Error -> {
                    withContext(Dispatchers.Main) {
                        // On error the destination stays null but the latch is still set, letting
                        // the airport data publish alone.
                        destinationLoaded = true
                        publishIfReady()
                    }
                }
            }.exhaustive
        }
        return null
    }
}
